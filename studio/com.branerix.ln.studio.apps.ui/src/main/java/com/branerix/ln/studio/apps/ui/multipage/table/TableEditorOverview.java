/*
 * Builds the "Table" overview page of a multi-page form editor and keeps its widgets in step with
 * the table model held in tdeTable. addParts creates three sections (general information, runtime,
 * field relationships), then initPage copies model values into the widgets with the modify
 * listeners switched off, and setProblemMarkers shows validation problems. Text, combo and grid
 * listeners write edits back to the model: the update and delete reference messages become
 * TableMessage entries, and each field-relationship grid row carries its LockGroup and
 * LockGroupColumn as widget data so the grid callbacks can reach the model objects. When cloud
 * development is supported, the runtime section asks the remote repository for convert and create
 * permissions, and those flags gate the Convert and Create hyperlinks.
 */
package com.branerix.ln.studio.apps.ui.multipage.table;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.apps.core.bseruntime.proxies.ExecuteSpecificMethod;
import com.branerix.ln.studio.apps.core.validation.ValidateTable;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.dialogs.BrowseComponentsDialog;
import com.branerix.ln.studio.apps.ui.dialogs.ConvertToRuntimeDialog;
import com.branerix.ln.studio.apps.ui.dialogs.CreateTableDialog;
import com.branerix.ln.studio.apps.ui.multipage.AbstractComponentFormPage;
import com.branerix.ln.studio.apps.ui.multipage.IMovableGridItemListener;
import com.branerix.ln.studio.apps.ui.multipage.InContextModelControl;
import com.branerix.ln.studio.apps.ui.multipage.MovableItemGrid;
import com.branerix.ln.studio.apps.ui.multipage.label.LabelDescriptionProvider;
import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.Column;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Table;
import com.branerix.ln.studio.common.core.model.tde.concrete.LockGroup;
import com.branerix.ln.studio.common.core.model.tde.concrete.LockGroupColumn;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.TableMessage;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.search.ApplicationSearchType;
import com.branerix.ln.studio.common.ui.search.IMatchLocator;
import com.branerix.ln.studio.common.ui.search.MatchLocation;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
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
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IStorageEditorInput;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.events.IHyperlinkListener;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.Section;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Serves as the listener for its own field-relationship grid, which is why every grid callback
 * below switches on an origin value, and as a match locator so a where-used search on the
 * "Overview" tab can put focus on a message field.
 */
public class TableEditorOverview  extends AbstractComponentFormPage 
                                    implements IMovableGridItemListener, 
                                               IMatchLocator{

    /**
     * Scratch layout reused by each section builder; after construction it holds only the layout
     * most recently created.
     */
    private GridLayout                                  layout;
    private Section                                     scnFieldRelationship;
    /**
     * Shared scratch layout data; every create method assigns a new GridData before setting it on
     * a widget, so no two widgets end up sharing one instance.
     */
    private GridData                                    gd;
    /**
     * Origin id given to the grid through setOrigin; the grid callbacks compare against it, and
     * this is the only origin they act on.
     */
    private static final int                            FIELD_RELATIONSHIPS     = 1;
    /**
     * Column indexes of the field-relationship grid; they must match the order of the addColumn
     * calls in createFieldRelationshipsTable (Group, Name, Description).
     */
    private static final int                            GROUP_ID              = 0;
    private static final int                            FIELD_NAME            = 1;
    private static final int                            FIELD_DESCRIPTION     = 2;
    /**
     * Keys under which each grid row stores its LockGroup and LockGroupColumn through
     * TreeItem.setData; addFieldRelationships, executePaste and itemAdd each set both keys on the
     * rows they create.
     */
    private static final String                         KEY_LOCK_GROUP        = "LOCK_GROUP";
    private static final String                         KEY_LOCK_GROUP_COLUMN = "LOCK_GROUP_COLUMN";

    /**
     * Keys passed to getTableMessage and createTableMessage to choose the delete or the update
     * reference message of the table.
     */
    private static final String                         REF_DELETE            = "delete";
    private static final String                         REF_UPDATE            = "update";

    /**
     * Form text areas that display problem messages; setProblemMarkers clears both and then writes
     * into the general one.
     */
    private FormText                                    generalSectionMessage;

    private FormText                                    relationshipSectionMessage;
    private FormText                                    frmTableName;
    private FormText                                    frmLabelCode;

    private FormText                                    frmTableDescription;
    private Hyperlink                                   hplConvert;
    private Hyperlink                                   hplCreate;
    private Hyperlink                                   hplUpdateRefMessage;
    private Hyperlink                                   hplDeleteRefMessage;
    private Hyperlink                                   mInContextModelHyperlink;
    private Text                                        txtUpdateRefMessageName;
    private Text                                        txtDeleteRefMessageName;
    private FormText                                    txtDeleteRefMessageDesc;
    private FormText                                    txtUpdateRefMessageDesc;
    private FormText                                    txtInContextModelCode;
    /**
     * Clipboard bound to the workbench display when the page is constructed; it holds a native
     * resource and is released in dispose.
     */
    private final Clipboard                             clipBoard               = new Clipboard(FourglstudioUiPlugin
                                                                                        .getDefault().getWorkbench().getDisplay());
    private CCombo                                      cmbRelationType;
    /**
     * Selectors passed to getMessageHyperlinkListener to choose which message text box the
     * hyperlink reads.
     */
    private static final int                            MESSAGE_UPDATE          = 0;
    private static final int                            MESSAGE_DELETE          = 1;
    private Button                                      btnBrowseUpdateRefMessage;
    private Button                                      btnBrowseDeleteRefMessage;
    /**
     * Grid object created with the page; its Tree widget only exists after createGrid runs in
     * createFieldRelationshipsTable.
     */
    private MovableItemGrid                             migFieldRelationships   = new MovableItemGrid(true);
    private LabelDescriptionProvider                    mLabelDescriptionProvider;
    private Tree                                        tblFieldRelationships;
    /**
     * Field initializers run after the superclass constructor returns, so the parent's TDE is read
     * here; a model that is not a DR_Table would throw ClassCastException when the page is
     * constructed.
     */
    private DR_Table                                    tdeTable                = (DR_Table) super.getTDE();
    private MenuItem                                    contextMenuItemPaste;

    /**
     * Chooses how Convert and Create run: true opens the dialogs, false calls the legacy runtime
     * directly; getRuntimeSection decides the value.
     */
    private boolean                                     newRuntimeMethods       = true;
    /**
     * Permission flags start false and are set either from the remote response or to true in the
     * non-cloud branch of getRuntimeSection; setHyperlinkEnabling and initPage combine them with
     * the other conditions.
     */
    private boolean                                     permissionConvRuntime   = false;
    private boolean                                     permissionCreateTable   = false;
    /**
     * isToolsPackage goes to CreateTableDialog and currentToolsPackageCombination to
     * ConvertToRuntimeDialog; the combination stays empty unless the remote response contains that
     * element.
     */
    private boolean                                     isToolsPackage          = false;
    private String                                      currentToolsPackageCombination = "";
    private Hyperlink mLabelCodeHyperLink;
    
    /**
     * Standard constructor
     */
    public TableEditorOverview(FormEditor editor, String id, String title) {
        super(editor, id, title);
    }

    @Override
    public void dispose() {
        // The clipboard is released before the superclass disposes the page, so no clipboard
        // handle outlives the editor page.
        clipBoard.dispose();
        super.dispose();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.branerix.ln.studio.apps.ui.multipage.AbstractComponentFormPage#addParts(org.eclipse.swt.widgets.Composite
     * , org.eclipse.ui.forms.IManagedForm)
     */
    @Override
    protected void addParts(Composite aParent, IManagedForm managedForm) {
        // The provider is fetched first because createTableDescription, called while the sections
        // are built, registers the description field with it; a null provider only skips that
        // registration.
        mLabelDescriptionProvider = getEditor().getLabelDescriptionProvider();

        setForm(managedForm.getForm());
        setToolkit(managedForm.getToolkit());

        form.setText("Table");

        // Order matters: every widget must exist before initPage fills it, and the problem markers
        // come last because a permit problem disables widgets and the markers end with a form
        // reflow.
        createOverviewSection(form.getBody());

        createRuntimeSection(form.getBody());

        createFieldRelationshipSection(form.getBody());

        initPage();
        setProblemMarkers(getEditor().getProblems());
    }

    /**
     * Update the page with the model
     */
    private void initPage() {
        
        // Modify listeners are switched off so the setText calls below do not run the text boxes'
        // modify handlers, which would write the same values back into the model and could create
        // TableMessage entries; they are switched on again at the end.
        setEnabledModifyListeners(false);
       
        // Initialize the name field.
        if (frmTableName != null) {
            frmTableName.setText(tdeTable.getName(), false, false);
        }

        // Initialize the field relationship section
        if (scnFieldRelationship != null) {
            // The section starts collapsed, and its visibility follows the model's lock group
            // type, which must be the Specified relation type for it to show.
            scnFieldRelationship.setExpanded(false);
            updateFieldRelationshipVisibility(tdeTable.getLockGroupType());
        }

        // Initialize the update ref. message name field.
        TableMessage tbMessage = tdeTable.getTableMessage(REF_UPDATE);
        // Only an existing update message with a name is shown; the TableMessage itself is stored
        // as widget data so the modify listener edits that same model object.
        if (tbMessage != null && tbMessage.getMessage() != null) {
            // Set the data on the widget
            txtUpdateRefMessageName.setData(tbMessage);
            // Set the text of the widget
            txtUpdateRefMessageName.setText(tbMessage.getMessage());

            // The description is looked up in the component store only for a non-empty message
            // name; when the store returns null the description field keeps whatever text it had.
            if (!tbMessage.getMessage().equalsIgnoreCase("")) {
                ICMStore cmStore = CMFactory.createCMStore(getProject());
                String messageDescription =
                            cmStore.getComponentDescription(FourglStudioFileExtensions.ComponentFileType.Message, tbMessage.getMessage());
                if (messageDescription != null) {
                    txtUpdateRefMessageDesc.setText(messageDescription, false, false);
                }
            }
        }

        // Initialize the delete ref. message name field.
        tbMessage = tdeTable.getTableMessage(REF_DELETE);
        // Same steps as for the update message, this time for the delete reference message and its
        // widgets.
        if (tbMessage != null && tbMessage.getMessage() != null) {
            // Set the data on the widget
            txtDeleteRefMessageName.setData(tbMessage);
            // Set the text of the widget
            txtDeleteRefMessageName.setText(tbMessage.getMessage());

            if (!tbMessage.getMessage().equalsIgnoreCase("")) {
                ICMStore cmStore = CMFactory.createCMStore(getProject());
                String messageDescription =
                            cmStore.getComponentDescription(FourglStudioFileExtensions.ComponentFileType.Message, tbMessage.getMessage());
                if (messageDescription != null) {
                    txtDeleteRefMessageDesc.setText(messageDescription, false, false);
                }
            }
        }
        
        if(cmbRelationType != null) {
            cmbRelationType.setText(tdeTable.getLockGroupType());
        }
            
        // Initialize the Field Relationships
        if (tblFieldRelationships != null) {
            // Rebuilds every grid row from the model's lock groups; any rows already in the tree
            // are removed first.
            addFieldRelationships();
        }
        if(mLabelDescriptionProvider != null) {
            mLabelDescriptionProvider.refreshDescriptions();
        }
        
        // If the file is checked out, the convert to runtime is not allowed.
        if (hplConvert != null) {
            // Convert is enabled only when the file is not checked out and the editor input has a
            // file, and even then only with permission; for example, a file that is not checked
            // out, with permissionConvRuntime false, leaves the link disabled and not underlined.
            if (!isCheckedOut() && getFile() != null) {
                hplConvert.setEnabled(permissionConvRuntime);
                hplConvert.setUnderlined(permissionConvRuntime);
            } else {
                hplConvert.setEnabled(false);
                hplConvert.setUnderlined(false);
            }
        }
        // If the file is checked out, the create tables is not allowed.
        if (hplCreate != null) {
            // Same rule as for Convert, using the create-table permission.
            if (!isCheckedOut() && getFile() != null) {
                hplCreate.setEnabled(permissionCreateTable);
                hplCreate.setUnderlined(permissionCreateTable);
            } else {
                hplCreate.setEnabled(false);
                hplCreate.setUnderlined(false);
            }
        }       

        setEnabledModifyListeners(true);
    }

    /**
     * Clears the general error, the relationship error and the general warning, then walks the
     * editor's problems: a TablePermit problem becomes a warning and disables all editable fields,
     * TableUpdRef and TableDelRef become errors in the general section, and any other origin is
     * ignored. The list must be non-null.
     */
    private void setProblemMarkers(List<Problem> problems) {

        super.setErrorMessage(generalSectionMessage, null);

        super.setErrorMessage(relationshipSectionMessage, null);

        super.setWarningMessage(generalSectionMessage, null);
        
        // Set the problem markers
        Iterator<Problem> it = problems.listIterator();

        while (it.hasNext()) {
            Problem problem = it.next();
            String problemText = problem.getProblemText();
            switch (problem.getProblemOrigin()) {

            case TablePermit:
                super.setWarningMessage(generalSectionMessage, problemText);
                // A permit problem turns the whole page read-only through disableAllFields.
                disableAllFields();
                break;

            case TableUpdRef:
                super.setErrorMessage(generalSectionMessage, problemText);
                break;

            case TableDelRef:
                super.setErrorMessage(generalSectionMessage, problemText);
                break;

            default:
                break;
            }
        }
        // Reflow the form.
        form.reflow(true);
    }
    
    /**
     * No method in this class turns the text boxes, combo or Browse buttons back on; initPage and
     * setHyperlinkEnabling reset only the two hyperlinks.
     */
    private void disableAllFields() {
        txtUpdateRefMessageName.setEnabled(false);
        txtDeleteRefMessageName.setEnabled(false);
        cmbRelationType.setEnabled(false);
        btnBrowseUpdateRefMessage.setEnabled(false);
        btnBrowseDeleteRefMessage.setEnabled(false);
        hplConvert.setEnabled(false);
        hplCreate.setEnabled(false);
        hplConvert.setUnderlined(false);
        hplCreate.setUnderlined(false);
    }


    /**
     * Create the General Information Section of the page.
     * 
     * @param aComposite
     */
    private void createOverviewSection(Composite aComposite) {
        // The general section is created expanded and fills the space available in both
        // directions.
        Section section = toolkit.createSection(aComposite, Section.TITLE_BAR | Section.EXPANDED);
        gd = new GridData(SWT.FILL, SWT.FILL, true, true);
        section.setLayoutData(gd);
        section.setText("General Information");
        section.setClient(getOverviewSection(section));
    }
    
    /**
     * Create a runtime section in the form.
     * 
     * @param aComposite
     *            The composite on which to place the section.
     */
    private void createRuntimeSection(Composite aComposite) {

        Section sectionRuntime = toolkit.createSection(aComposite, Section.TITLE_BAR);
        gd = new GridData(SWT.FILL, SWT.FILL, true, true);
        sectionRuntime.setLayoutData(gd);
        sectionRuntime.setText("Runtime");

        sectionRuntime.setClient(getRuntimeSection(sectionRuntime));

    }

    /**
     * Create a Field Relationship Section of the page.
     * 
     * @param aComposite
     */
    private void createFieldRelationshipSection(Composite aComposite) {
        // TWISTIE lets the user collapse the section; initPage collapses it and
        // updateFieldRelationshipVisibility hides or shows it.
        scnFieldRelationship = toolkit.createSection(aComposite, Section.TITLE_BAR | Section.EXPANDED
                | Section.TWISTIE);
        gd = new GridData(SWT.FILL, SWT.FILL, true, true);
        scnFieldRelationship.setLayoutData(gd);
        scnFieldRelationship.setText("Field Relationships");
        scnFieldRelationship.setClient(getFieldRelationshipSection(scnFieldRelationship));
    }

    /**
     * Get the overview section
     * 
     * @param section
     * @return
     */
    private Composite getOverviewSection(Section section) {

        // Four columns: single-value rows put a label or hyperlink in the first cell and span the
        // other three, while each message row fills all four cells with hyperlink, text box,
        // description and Browse button.
        Composite sectionClient = toolkit.createComposite(section);
        layout = new GridLayout();
        layout.numColumns = 4;
        sectionClient.setLayout(layout);

        // Messages will be displayed here
        generalSectionMessage = super.createFormText(sectionClient);      
        
        // Creation order is the cell order in the grid layout, so each name row must come directly
        // before its description row.
        createTableName(sectionClient);
        createTableLabel(sectionClient);
        createTableDescription(sectionClient);
        createUpdateRefMessageName(sectionClient);
        createUpdateRefMessageDescription(sectionClient);
        createDeleteRefMessageName(sectionClient);
        createDeleteRefMessageDescription(sectionClient);
        createRelationType(sectionClient);

        // The InContext model row is added only for file-backed editor input, and only when the
        // capability is present for the development environment name followed by "_admin".
        if ((getEditorInput() instanceof IFileEditorInput)) {
            ProjectProperties properties = ProjectProperties.instance(getProject());
            if (FourglStudioCapabilities.Capability.supportsInContextModeler.hasCapability(properties.getDevelopmentEnvironment() + "_admin")) {
                createInContextModel(sectionClient, tdeTable);
            }
        }

        section.setClient(sectionClient);
        
        // Marks the update text box for a text border; paintBordersFor below draws borders around
        // the children marked this way.
        txtUpdateRefMessageName.setData(FormToolkit.KEY_DRAW_BORDER, FormToolkit.TEXT_BORDER);
        
        toolkit.paintBordersFor(sectionClient);
        
        return sectionClient;
    }

    /**
     * Makes a composite containing controls for the runtime section
     * 
     * @param section
     * @return
     */
    private Composite getRuntimeSection(Section section) {

        // Before building the widgets, this resolves how Convert and Create run and whether they
        // are permitted, since the hyperlinks created afterwards depend on these flags.
        ExecuteSpecificMethod execMethod = new ExecuteSpecificMethod();
        ProjectProperties properties = ProjectProperties.instance(getProject());

        // The capability is checked against the development-time repository address, and the same
        // address selects the connection manager.
        if (FourglStudioCapabilities.Capability.supportsCloudDevelopment.hasCapability(properties.getDevelopmentTimeRepositoryAddress())) {
            newRuntimeMethods = true;
            String bcAddress = properties.getDevelopmentTimeRepositoryAddress();
            try {

                BdeManager bdeManager = ConnectivityProxyPlugin.getOLEBdeManager(bcAddress);
                Element cmContext = properties.getActivityID();

                // Sets up a remote call of "ExecRetrieveProperties" for this table's name and
                // type, run in the activity context of the project.
                execMethod.setBdeManager(bdeManager, cmContext);
                execMethod.setName(tdeTable.getName());
                execMethod.setType(tdeTable.getType());
                execMethod.setMethod("ExecRetrieveProperties");

                ResponseMessage rspMessage = execMethod.execute();
                Document doc = rspMessage.getResponseMessageDataAreaAsDocument();

                Node node = null;
                // An errMsg element in the response is logged and rethrown as a RuntimeException;
                // the catch below takes only CoreException, so this error leaves getRuntimeSection
                // and addParts.
                node = doc.getElementsByTagName("errMsg").item(0);
                if (node != null) {
                    String error = node.getFirstChild().getNodeValue();
                    Status status = new Status(Status.ERROR, "com.branerix.ln.studio.common.ui", 0, error, null);
                    LNStudioCommonUIPlugin.log(status);
                    throw new RuntimeException(error);
                }
                
                // Each HasPermission element grants when its text equals "yes" ignoring case, and
                // its parent element's name chooses which flag it sets; unknown parents are
                // skipped, and with no such element both flags keep their current values.
                for(int i=0; i < doc.getElementsByTagName("HasPermission").getLength(); i++) {
                    boolean permission = doc.getElementsByTagName("HasPermission").item(i).getFirstChild().getNodeValue().equalsIgnoreCase("yes");
                    switch(doc.getElementsByTagName("HasPermission").item(i).getParentNode().getNodeName()) {
                    case "ttadv5215m000":
                        permissionConvRuntime = permission;
                        break;
                    case "ttaad4230m000":
                        permissionCreateTable = permission;
                        break;
                    default:
                        break;
                    }
                }
                
                // Expects an IsToolsPackage element with a text child; a value of "yes" in any
                // case makes the table a tools package.
                isToolsPackage = doc.getElementsByTagName("IsToolsPackage").item(0).getFirstChild().getNodeValue().equalsIgnoreCase("yes");
                
                // The combination element is optional; when absent the field keeps its previous
                // value, initially empty.
                if(doc.getElementsByTagName("ToolsPackageCombination").item(0) != null) {
                    currentToolsPackageCombination = doc.getElementsByTagName("ToolsPackageCombination").item(0).getFirstChild().getNodeValue();
                }
            
            } catch (CoreException e) {
                // A CoreException is only logged, so the permission flags keep their earlier
                // values (false at start) and the runtime hyperlinks stay disabled.
                FourglstudioUiPlugin.log(e);
            }
        } else {
            // Without cloud support the legacy runtime is used, and both actions are always
            // permitted.
            newRuntimeMethods = false;
            permissionConvRuntime = true;
            permissionCreateTable = true;
        }

        // Two columns of unequal width: each row holds a hyperlink and a label describing it.
        Composite sectionRuntimeClient = toolkit.createComposite(section);
        layout = new GridLayout();
        layout.numColumns = 2;
        layout.makeColumnsEqualWidth = false;
        sectionRuntimeClient.setLayout(layout);

        createConvertLink(sectionRuntimeClient);
        createCreateTablesLink(sectionRuntimeClient);
        toolkit.paintBordersFor(sectionRuntimeClient);
        return sectionRuntimeClient;
    }

    /**
     * Get the Field Relationships Section
     * 
     * @param section
     * @return
     */
    private Composite getFieldRelationshipSection(Section section) {
        // Two columns: the message area followed by the relationship grid.
        Composite sectionClient = toolkit.createComposite(section);
        layout = new GridLayout();
        layout.numColumns = 2;
        sectionClient.setLayout(layout);
            
        // Messages will be displayed here
        relationshipSectionMessage = super.createFormText(sectionClient);
        createFieldRelationshipsTable(sectionClient);
        section.setClient(sectionClient);
        toolkit.paintBordersFor(sectionClient);
        return sectionClient;
    }


    /**
     * Create a Table Name Field
     * 
     * @param aComposite
     */
    private void createTableName(Composite aComposite) {

        // Create a label for the Table
        super.createLabel(aComposite, "Table:");

        // Table Name
        frmTableName = super.createFormText(aComposite, tdeTable.getName());
        gd = new GridData(SWT.FILL, SWT.NONE, true, false);
        // The table name spans the three cells left after its label in the four-column layout.
        gd.horizontalSpan = 3;
        frmTableName.setLayoutData(gd);
    }

    /**
     * Create a Table Label Field
     * 
     * @param aComposite
     */
    private void createTableLabel(Composite aComposite) {
        // Label Code
        mLabelCodeHyperLink = toolkit.createHyperlink(aComposite, "Label Name:", 1);
        // The label name row uses a hyperlink in place of a plain label so that clicking it opens
        // the referenced label component.
        frmLabelCode = super.createFormText(aComposite, tdeTable.getDescriptionReference());
        gd = new GridData(SWT.FILL, SWT.NONE, true, false);
        gd.horizontalSpan = 3;
        frmLabelCode.setLayoutData(gd);
        mLabelCodeHyperLink.addHyperlinkListener(getLabelHyperlinkListener());
    }

    /**
     * Get the hyperlink listener for the label code on the
     * overview panel
     * 
     * @return
     */
    private IHyperlinkListener getLabelHyperlinkListener() {
    
        IHyperlinkListener hll = new IHyperlinkListener() {
            
            /*
             * (non-Javadoc)
             * 
             * @see
             * org.eclipse.ui.forms.events.IHyperlinkListener#linkActivated(org.eclipse.ui.forms.events
             * .HyperlinkEvent)
             */
            @Override
            public void linkActivated(HyperlinkEvent e) {
                String sLabelCode = tdeTable.getDescriptionReference();
     
                // Only an empty label code stops here; a null code is passed on to
                // openComponentEditor.
                if (sLabelCode != null && sLabelCode.length() == 0) {
                    return;
                }
     
                // The editor opens only for storage-based input; the storage gives
                // openComponentEditor the context for finding the label in the project.
                if (getEditorInput() instanceof IStorageEditorInput) {
                    try {
                        IStorage storage = ((IStorageEditorInput) getEditorInput()).getStorage();
                        LNStudioCommonUIPlugin.getDefault().openComponentEditor(storage, sLabelCode,
                                FourglStudioFileExtensions.ComponentFileType.Label, getProject(), false);
                    } catch (CoreException e1) {
                        FourglstudioUiPlugin.log(e1);
                    }
                }
            }
     
            /*
             * (non-Javadoc)
             * 
             * @see
             * org.eclipse.ui.forms.events.IHyperlinkListener#linkEntered(org.eclipse.ui.forms.events
             * .HyperlinkEvent)
             */
            @Override
            public void linkEntered(HyperlinkEvent e) {
            }
     
            /*
             * (non-Javadoc)
             * 
             * @see
             * org.eclipse.ui.forms.events.IHyperlinkListener#linkExited(org.eclipse.ui.forms.events
             * .HyperlinkEvent)
             */
            @Override
            public void linkExited(HyperlinkEvent e) {
            }
        };
     
        return hll;
    }

    /**
     * Create a Table Description Field
     * 
     * @param aComposite
     */
    private void createTableDescription(Composite aComposite) {
        // Create a label Description
        super.createLabel(aComposite, "Description:");

        // Description Name
        frmTableDescription = super.createFormText(aComposite, tdeTable.getDescription());
        gd = new GridData(SWT.FILL, SWT.NONE, true, false);
        gd.horizontalSpan = 3;
        frmTableDescription.setLayoutData(gd);

        if (mLabelDescriptionProvider != null) {
            // Registers the description field with the provider under the table's description
            // reference, so refreshDescriptions in initPage can update it.
            mLabelDescriptionProvider.addLabelDescription(frmTableDescription, tdeTable.getDescriptionReference(),
                    2, tdeTable.getDescription(), null);
        }
    }

    /**
     * Create an update ref Message Field with a hyperlink to the actual
     * message.
     * 
     * @param aComposite
     */
    private void createUpdateRefMessageName(Composite aComposite) {

        hplUpdateRefMessage = toolkit.createHyperlink(aComposite, "Update Ref. Message:", 1);

        // Text box bound to the message-code domain; its listeners below keep the model's update
        // reference message in step with its text.
        txtUpdateRefMessageName = super.createTextBox(aComposite, null, IFourglStudioDomain.MESSAGE_CODE);
        txtUpdateRefMessageName.addModifyListener(new ModifyListener() {

            @Override
            public void modifyText(ModifyEvent e) {
                // Blank text after trimming removes the existing update message from the model and
                // stops; when no update message exists, execution falls through and a new entry is
                // created holding the blank text.
                if (txtUpdateRefMessageName.getText().trim().equalsIgnoreCase("")) {
                    TableMessage updateMessage = tdeTable.getTableMessage(REF_UPDATE);
                    if (updateMessage != null) {
                        tdeTable.getTableMessage().remove(updateMessage);
                        return;
                    }
                }

                TableMessage tbMessage = tdeTable.getTableMessage(REF_UPDATE);
                // A missing entry, or one without a name, is replaced by a new TableMessage
                // registered under REF_UPDATE and stored as widget data, so the next line always
                // writes into an entry registered with the model.
                if (tbMessage == null || (tbMessage.getMessage() == null)) {
                    TableMessage tMessage = new TableMessage();
                    tdeTable.createTableMessage(tMessage, REF_UPDATE);
                    txtUpdateRefMessageName.setData(tMessage);
                }
                TableMessage tb = (TableMessage) txtUpdateRefMessageName.getData();
                tb.setMessage(txtUpdateRefMessageName.getText());
            }
        });

        txtUpdateRefMessageName.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
            }

            @Override
            public void focusLost(FocusEvent e) {
                // Leaving the field validates the name, refreshes the problem markers and shows
                // the message description.
                setUpdateMessageDescription();
            }

        });

        hplUpdateRefMessage.addHyperlinkListener(getMessageHyperlinkListener(MESSAGE_UPDATE));

        gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
        txtUpdateRefMessageName.setLayoutData(gd);
    }

    /**
     * Builds one listener per message row; any messageType other than MESSAGE_UPDATE reads the
     * delete text box.
     */
    private IHyperlinkListener getMessageHyperlinkListener(final int messageType) {
        IHyperlinkListener hll = new IHyperlinkListener() {
    
            /*
             * (non-Javadoc)
             * 
             * @see
             * org.eclipse.ui.forms.events.IHyperlinkListener#linkActivated(org.eclipse.ui.forms.events
             * .HyperlinkEvent)
             */
            @Override
            public void linkActivated(HyperlinkEvent e) {
                String messageName = "";
                if (messageType == MESSAGE_UPDATE) {
                    messageName = txtUpdateRefMessageName.getText();
                } else {
                    messageName = txtDeleteRefMessageName.getText();
                }
                // An empty name does nothing; otherwise the named message opens in its component
                // editor when the input is storage-based.
                if (messageName != null && messageName.length() == 0) {
                    return;
                }
    
                if (getEditorInput() instanceof IStorageEditorInput) {
                    try {
                        IStorage storage = ((IStorageEditorInput) getEditorInput()).getStorage();
                        LNStudioCommonUIPlugin.getDefault().openComponentEditor(storage, messageName,
                                FourglStudioFileExtensions.ComponentFileType.Message, getProject(), false);
                    } catch (CoreException e1) {
                        FourglstudioUiPlugin.log(e1);
                    }
                }
            }
    
            /*
             * (non-Javadoc)
             * 
             * @see
             * org.eclipse.ui.forms.events.IHyperlinkListener#linkEntered(org.eclipse.ui.forms.events
             * .HyperlinkEvent)
             */
            @Override
            public void linkEntered(HyperlinkEvent e) {
            }
    
            /*
             * (non-Javadoc)
             * 
             * @see
             * org.eclipse.ui.forms.events.IHyperlinkListener#linkExited(org.eclipse.ui.forms.events
             * .HyperlinkEvent)
             */
            @Override
            public void linkExited(HyperlinkEvent e) {
            }
        };
    
        return hll;
    }

    private void createUpdateRefMessageDescription(Composite aComposite) {
    
        txtUpdateRefMessageDesc = super.createFormText(aComposite, "");
    
        // Fixed size of 200 by 15 pixels so that long descriptions do not widen the four-column
        // layout.
        gd = new GridData(SWT.NONE, SWT.CENTER, false, false);
        gd.widthHint = 200;
        gd.heightHint = 15;
        txtUpdateRefMessageDesc.setLayoutData(gd);
    
        btnBrowseUpdateRefMessage = toolkit.createButton(aComposite, "Browse...", SWT.PUSH);
        btnBrowseUpdateRefMessage.addSelectionListener(new SelectionAdapter() {
    
            public void widgetSelected(SelectionEvent e) {
                // Browsing is allowed only while the model may be modified; the dialog is filtered
                // by the first two characters of the table name, so a table named "xy123" searches
                // package "xy", and the current text is used as the search pattern.
                if (isAllowedToModifyTDE()) {
                    BrowseComponentsDialog brwMessagesDialog = new BrowseComponentsDialog(getProject(),
                            FourglStudioFileExtensions.ComponentFileType.Message.getItemType());
                    String strPackage = tdeTable.getName().substring(0, 2);
                    brwMessagesDialog.setErpPackage(strPackage);
                    brwMessagesDialog.setSearchPattern(txtUpdateRefMessageName.getText());
    
                    if (brwMessagesDialog.open() == Window.OK) {
                        List<String> selectedItem = brwMessagesDialog.getReturnObject();
                        if (selectedItem != null) {
                            // The returned list holds the message code at index 0 and its
                            // description at index 1; setText raises a modify event, so the text
                            // box's modify listener stores the code in the model's update message.
                            txtUpdateRefMessageName.setText(selectedItem.get(0).toString());
                            txtUpdateRefMessageDesc.setText(selectedItem.get(1).toString(), false, false);
                        }
                    }
                }
            }
        });
    }

    /**
     * Create an delete ref Message Field with a hyperlink to the actual
     * message.
     * 
     * @param aComposite
     */
    private void createDeleteRefMessageName(Composite aComposite) {
    
        // Mirrors createUpdateRefMessageName for the delete reference message, keyed by REF_DELETE
        // and opened with MESSAGE_DELETE.
        hplDeleteRefMessage = toolkit.createHyperlink(aComposite, "Delete Ref. Message:", 1);
    
        txtDeleteRefMessageName = super.createTextBox(aComposite, null, IFourglStudioDomain.MESSAGE_CODE);
        txtDeleteRefMessageName.addModifyListener(new ModifyListener() {
    
            @Override
            public void modifyText(ModifyEvent e) {
    
                // As with the update message, blank text removes the existing delete message; if
                // there is none, a new entry holding the blank text is created.
                if (txtDeleteRefMessageName.getText().trim().equalsIgnoreCase("")) {
                    TableMessage deleteMessage = tdeTable.getTableMessage(REF_DELETE);
                    if (deleteMessage != null) {
                        tdeTable.getTableMessage().remove(deleteMessage);
                        return;
                    }
                }
    
                TableMessage tbMessage = tdeTable.getTableMessage(REF_DELETE);
    
                // A missing or unnamed delete entry is replaced by a new TableMessage stored as
                // widget data, which the next line then updates.
                if (tbMessage == null || (tbMessage.getMessage() == null)) {
                    TableMessage tMessage = new TableMessage();
                    tdeTable.createTableMessage(tMessage, REF_DELETE);
                    txtDeleteRefMessageName.setData(tMessage);
                }
                TableMessage tb = (TableMessage) txtDeleteRefMessageName.getData();
                tb.setMessage(txtDeleteRefMessageName.getText());
            }
        });
    
        txtDeleteRefMessageName.addFocusListener(new FocusListener() {
    
            @Override
            public void focusGained(FocusEvent e) {
            }
    
            @Override
            public void focusLost(FocusEvent e) {
                setDeleteMessageDescription();
            }
    
        });
    
        hplDeleteRefMessage.addHyperlinkListener(getMessageHyperlinkListener(MESSAGE_DELETE));
    
        gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
        txtDeleteRefMessageName.setLayoutData(gd);
    }

    /**
     * Create an delete ref Message Description Field with description of the
     * message.
     * 
     * @param aComposite
     */
    private void createDeleteRefMessageDescription(Composite aComposite) {
    
        txtDeleteRefMessageDesc = super.createFormText(aComposite, "");
    
        // Same fixed 200 by 15 size as the update description, but this cell also takes extra
        // horizontal space.
        gd = new GridData(SWT.NONE, SWT.CENTER, true, false);
        gd.widthHint = 200;
        gd.heightHint = 15;
        txtDeleteRefMessageDesc.setLayoutData(gd);
    
        btnBrowseDeleteRefMessage = toolkit.createButton(aComposite, "Browse...", SWT.PUSH);
        btnBrowseDeleteRefMessage.addSelectionListener(new SelectionAdapter() {
    
            public void widgetSelected(SelectionEvent e) {
                // Same flow as the update Browse button: package filter from the table name's
                // first two characters, and the chosen code written through the delete text box's
                // modify listener.
                if (isAllowedToModifyTDE()) {
                    BrowseComponentsDialog brwMessagesDialog = new BrowseComponentsDialog(getProject(),
                            FourglStudioFileExtensions.ComponentFileType.Message.getItemType());
                    String strPackage = tdeTable.getName().substring(0, 2);
                    brwMessagesDialog.setErpPackage(strPackage);
                    brwMessagesDialog.setSearchPattern(txtDeleteRefMessageName.getText());
    
                    if (brwMessagesDialog.open() == Window.OK) {
                        List<String> selectedItem = brwMessagesDialog.getReturnObject();
                        if (selectedItem != null) {
                            txtDeleteRefMessageName.setText(selectedItem.get(0).toString());
                            txtDeleteRefMessageDesc.setText(selectedItem.get(1).toString(), false, false);
                        }
                    }
                }
            }
        });
    }

    /**
     * The field relationship section is visible only for the Specified relation type (compared
     * ignoring case).
     */
    private void updateFieldRelationshipVisibility(String relationType) {
        // Shown only when the relation type equals the Specified description ignoring case; a null
        // relationType gives false and hides the section.
        scnFieldRelationship.setVisible(FourglstudioEnums.TableRelationType.Specified.getItemDescription()
                .equalsIgnoreCase(relationType));
    }

    /**
     * Create the relation type combo box.
     * 
     * @param aComposite
     */
    private void createRelationType(Composite aComposite) {
    
        // Read-only combo, so only the listed relation types can be chosen.
        cmbRelationType = super.createComboBox(aComposite, "Relation Type:",
                FourglstudioEnums.ComboBoxType.TableRelationType, SWT.READ_ONLY);
        cmbRelationType.addSelectionListener(new SelectionAdapter() {
    
            public void widgetSelected(SelectionEvent e) {
                // An allowed change writes the lock group type and updates the relationship
                // section; otherwise initPage puts the model's value back into the combo,
                // discarding the selection.
                if (isAllowedToModifyTDE()) {
                    tdeTable.setLockGroupType(cmbRelationType.getText());
                    updateFieldRelationshipVisibility(cmbRelationType.getText());
                } else {
                    initPage();
                }
            }
        });
    
        gd = new GridData(SWT.FILL, SWT.NONE, true, false);
        gd.horizontalSpan = 3;
        cmbRelationType.setLayoutData(gd);
    }

    /**
     * 
     * createConvertLink
     * 
     * Add the Convert to runtime link
     * 
     * @param parent
     */
    private void createConvertLink(Composite parent) {
        hplConvert = toolkit.createHyperlink(parent, "Convert:", SWT.NONE);
        Label label = super.createLabel(parent, "Convert to runtime.");
        hplConvert.addHyperlinkListener(new HyperlinkAdapter() {
    
            @Override
            public void linkActivated(HyperlinkEvent e) {
                try {
                    // Check-out is tested again at click time, because the state can change after
                    // initPage; a checked-out file disables the link instead of converting.
                    if ((isCheckedOut())) {
                        hplConvert.setEnabled(false);
                        hplConvert.setUnderlined(false);
                    } else {
                        executeConvertTable();
                    }
    
                } catch (Exception ex) {
                    // Any failure during conversion is written to the log only.
                    FourglstudioUiPlugin.log(new Status(Status.ERROR, "com.branerix.ln.studio.apps.ui", Status.OK,
                            "Convert domains: " + ex.getMessage(), ex));
                }
            }
        });

        gd = new GridData(SWT.NONE, SWT.NONE, true, false);
        label.setLayoutData(gd);
    }

    private void createCreateTablesLink(Composite parent) {
        hplCreate = toolkit.createHyperlink(parent, "Create:", SWT.NONE);
        Label label = super.createLabel(parent, "Create Tables.");
        hplCreate.addHyperlinkListener(new HyperlinkAdapter() {

            @Override
            public void linkActivated(HyperlinkEvent e) {
                try {
                    // Same click-time check-out test as Convert, then the create action runs.
                    if ((isCheckedOut())) {
                        hplCreate.setEnabled(false);
                        hplCreate.setUnderlined(false);
                    } else {
                        executeCreateTables();
                    }
    
                } catch (Exception ex) {
                    FourglstudioUiPlugin.log(new Status(Status.ERROR, "com.branerix.ln.studio.apps.ui", Status.OK,
                            "Create Tables: " + ex.getMessage(), ex));
                }
            }
        });
        
        gd = new GridData(SWT.NONE, SWT.NONE, true, false);
        label.setLayoutData(gd);
    }

    /**
     * Set the description of the update ref message.
     */
    private void setUpdateMessageDescription() {
        // The editor's validation factory must be a ValidateTable; it returns the message
        // description, or null when the message is not found, and the problem markers are then
        // reloaded so the result of that check shows up.
        String refDesc = ((ValidateTable) getEditor().getTdeValidationFactory()).updateRefMessageExists(txtUpdateRefMessageName
                .getText());

        setProblemMarkers(getEditor().getProblems());

        if (refDesc != null) {
            txtUpdateRefMessageDesc.setText(refDesc, false, false);
        } else {
            txtUpdateRefMessageDesc.setText("", false, false);
        }
    }

    /**
     * Set the description of the delete ref message.
     */
    private void setDeleteMessageDescription() {
        // Same as setUpdateMessageDescription, using the delete-message check.
        String refDesc = ((ValidateTable) getEditor().getTdeValidationFactory()).deleteRefMessageExists(txtDeleteRefMessageName
                .getText());

        setProblemMarkers(getEditor().getProblems());

        if (refDesc != null) {
            txtDeleteRefMessageDesc.setText(refDesc, false, false);
        } else {
            txtDeleteRefMessageDesc.setText("", false, false);
        }
    }

    /**
     * Creates the movable item grid for Field Relationships.
     * 
     * @param aComposite
     */
    private void createFieldRelationshipsTable(Composite aComposite) {
    
        // This page handles the grid's callbacks, and the origin tells them that the events come
        // from the field-relationship grid.
        migFieldRelationships.addMovableGridItemListener(this);
        migFieldRelationships.setOrigin(FIELD_RELATIONSHIPS);
        migFieldRelationships.setToolkit(toolkit);
    
        migFieldRelationships.createGrid(aComposite, true, false);
    
        // Separator
        new MenuItem(migFieldRelationships.getContextMenu(), SWT.SEPARATOR);
    
        // Paste
        contextMenuItemPaste = new MenuItem(migFieldRelationships.getContextMenu(), SWT.PUSH);
        contextMenuItemPaste.setText("&Paste");
        contextMenuItemPaste.addSelectionListener(getPasteSelectionListener());
    
        // Columns are added in index order, so Group, Name and Description get indexes 0, 1 and 2,
        // matching GROUP_ID, FIELD_NAME and FIELD_DESCRIPTION; only Group has a domain.
        migFieldRelationships.addColumn("Group", 2, 80, 0, IFourglStudioDomain.GROUP_FIELD_NUMBER);
    
        migFieldRelationships.addColumn("Name", 1, 80, 0, null);
        migFieldRelationships.addColumn("Description", 2, 180, 8, null);
        // The Tree is fetched after the columns are added and is used by all row handling in this
        // class.
        tblFieldRelationships = migFieldRelationships.getGridMovableItems();
    
        gd = new GridData(SWT.FILL, SWT.FILL, true, true);
        gd.verticalSpan = 3;
        tblFieldRelationships.setLayoutData(gd);
    }

    protected SelectionListener getPasteSelectionListener() {
        SelectionListener sl = new SelectionListener() {
    
            @Override
            public void widgetSelected(SelectionEvent e) {
                // Pastes only when the clipboard offers a type that TableColumnTransfer supports
                // and holds data of that type; the data is expected to be a list of
                // ColumnRelations.
                if (!isSupportedType()) {
                    return;
                }
                Transfer[] transferIn = new Transfer[] { TableColumnTransfer.getInstance() };
                Object data = clipBoard.getContents(transferIn[0]);
                if (data == null) {
                    return;
                }
                executePaste(data);
            }
    
            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
            }
    
        };
        return sl;
    }

    /**
     * Inserts the pasted columns after the first selected row, or at the top when nothing is
     * selected. With rows 0 to 3 and row 1 selected, two pasted columns land at 2 and 3 and the
     * old rows 2 and 3 move to 4 and 5. In the model they are appended to the end of the selected
     * row's lock group, or of group "1".
     */
    private void executePaste(Object data) {
        if (isAllowedToModifyTDE()) {
            // Any model edit turns off Convert and Create, so neither runs against unsaved
            // changes; initPage turns them back on.
            setHyperlinkEnabling(false);
            int index = 0;
    
            LockGroup lockGroup = getSelectedLockGroup();
    
            if (tblFieldRelationships.getSelection().length > 0) {
                TreeItem selectedItem = tblFieldRelationships.getSelection()[0];
                index = tblFieldRelationships.indexOf(selectedItem) + 1;
            }
    
            Iterator<?> li = ((List<?>) data).listIterator();
    
            while (li.hasNext()) {
                ColumnRelations columnRelation = (ColumnRelations) li.next();
                TreeItem childItem = new TreeItem(tblFieldRelationships, SWT.NONE, index);
                childItem.setText(GROUP_ID, lockGroup.getName());
                childItem.setText(FIELD_NAME, columnRelation.getColumn().getName());
                childItem.setText(FIELD_DESCRIPTION, columnRelation.getColumn().getDescription());

                LockGroupColumn lockGroupColumn = new LockGroupColumn();
                lockGroupColumn.setColumn(columnRelation.getColumn().getName());
                lockGroupColumn.setDescription(columnRelation.getColumn().getDescription());
                lockGroup.getLockGroupColumn().add(lockGroupColumn);
    
                childItem.setData(KEY_LOCK_GROUP, lockGroup);
                childItem.setData(KEY_LOCK_GROUP_COLUMN, lockGroupColumn);
                index++;
            }
        }
    }

    /**
     * Uses the lock group stored on the first selected row; with no selection it falls back to the
     * group named "1".
     */
    private LockGroup getSelectedLockGroup() {
        LockGroup lockGroup;
        if (tblFieldRelationships.getSelection().length > 0) {
            TreeItem selectedItem = tblFieldRelationships.getSelection()[0];
            lockGroup = (LockGroup) selectedItem.getData(KEY_LOCK_GROUP);
        } else {
            lockGroup = tdeTable.getLockGroup("1");
        }
        return lockGroup;
    }

    /**
     * True as soon as any type on the clipboard is supported by TableColumnTransfer.
     */
    private boolean isSupportedType() {
        TransferData[] available = clipBoard.getAvailableTypes();
        boolean supported = false;
        for (int i = 0; i < available.length; i++) {
            if (TableColumnTransfer.getInstance().isSupportedType(available[i])) {
                supported = true;
                break;
            }
        }
        return supported;
    }

    /**
     * This function adds the Field Relationships in the TDE to the controls.
     * 
     */
    private void addFieldRelationships() {
        // One row per LockGroupColumn in model order, group by group, with the group name in the
        // first column; both model objects are stored on the row for later callbacks.
        tblFieldRelationships.removeAll();
        List<LockGroup> tdeFieldRelationships = tdeTable.getLockGroup();
        if (tdeFieldRelationships != null) {
            Iterator<LockGroup> iterator = tdeFieldRelationships.listIterator();
            while (iterator.hasNext()) {
                LockGroup lockGroup = iterator.next();
                List<LockGroupColumn> tdeFieldRelationColumns = lockGroup.getLockGroupColumn();
                if (tdeFieldRelationColumns != null) {
                    Iterator<LockGroupColumn> itColumn = tdeFieldRelationColumns.listIterator();
                    while (itColumn.hasNext()) {
                        LockGroupColumn lockGroupColumn = itColumn.next();
                        TreeItem row = new TreeItem(tblFieldRelationships, SWT.NONE);
    
                        row.setText(GROUP_ID, lockGroup.getName());
    
                        row.setText(FIELD_NAME, lockGroupColumn.getColumn());
                        row.setText(FIELD_DESCRIPTION, lockGroupColumn.getDescription());
    
                        row.setData(KEY_LOCK_GROUP, lockGroup);
                        row.setData(KEY_LOCK_GROUP_COLUMN, lockGroupColumn);
                    }
                }
            }
        }
    }

    /**
     * 
     * executeConvertTable
     * 
     * Converts the table to runtime.
     * 
     */
    protected void executeConvertTable() {
        IFile file = getFile();
        // With the new runtime methods the dialog performs the conversion only after OK; the
        // legacy branch needs a file, which initPage guarantees by enabling the link only when
        // getFile returns one.
        if (newRuntimeMethods) {
            ConvertToRuntimeDialog cnvDialog = new ConvertToRuntimeDialog(PlatformUI.getWorkbench()
                    .getActiveWorkbenchWindow().getShell(), getProject(), tdeTable,
                    this.currentToolsPackageCombination, true);
            int retval = cnvDialog.open();
            if (retval == Window.OK) {
                cnvDialog.executeConvert();
            }
        } else {
            try {
                IAppsBseRuntime runtime = AppsBseRuntimeFactory.createBseRuntime(file.getProject());
                runtime.convertRuntime(file);
            } catch (CoreException e) {
                // A connection failure from the legacy runtime is logged through the plugin's
                // connection-failure logger.
                FourglstudioUiPlugin.logConnectionFailure(e, true);
            }
        }
    }

    protected void executeCreateTables() {
        IFile file = getFile();

        // Same split as executeConvertTable: CreateTableDialog receives isToolsPackage and creates
        // only after OK, otherwise the legacy runtime creates the tables for the file.
        if (newRuntimeMethods) {
            CreateTableDialog createDialog = new CreateTableDialog(PlatformUI.getWorkbench()
                    .getActiveWorkbenchWindow().getShell(), getProject(), tdeTable, isToolsPackage);
            int retval = createDialog.open();
            if (retval == Window.OK) {
                createDialog.executeCreate();
            }
        } else {
            try {
                IAppsBseRuntime runtime = AppsBseRuntimeFactory.createBseRuntime(file.getProject());
                runtime.createTables(file);
            } catch (CoreException e) {
                FourglstudioUiPlugin.logConnectionFailure(e, true);
            }
        }
    }

    /**
     * 
     * isPageDirty
     * 
     * useful method to see if the Page is dirty separated from the rest of the editor.
     * 
     * @return true if dirty false otherwise
     */
    public boolean isPageDirty() {
        return super.isDirty();
    }

    @Override
    public void fileChanged() {
        // Reloads the widgets from the changed model; markers are set only when the general
        // section exists, which addParts guarantees.
        initPage();
        if (generalSectionMessage != null) {
            setProblemMarkers(getEditor().getProblems());
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.branerix.ln.studio.apps.ui.multipage.IMovableGridItemListener#itemSelected
     * (int)
     */
    @Override
    public void itemSelected(int origin) {
        // Selecting a grid row is the point where the Paste menu item is enabled or disabled from
        // the current clipboard content.
        switch (origin) {
    
        case FIELD_RELATIONSHIPS:
            setPasteMenuItem();
            break;
        default:
            break;
        }
    }

    private void setPasteMenuItem() {
        contextMenuItemPaste.setEnabled(isSupportedType());
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.branerix.ln.studio.apps.ui.multipage.IMovableGridItemListener#itemAdd(int
     * )
     */
    @Override
    public void itemAdd(int origin) {
        // Appends a row to group "1": the model gets a new LockGroupColumn with an empty column
        // name, the row stores both model objects, and the grid places an inline editor on the
        // group cell.
        if (isAllowedToModifyTDE()) {
            setHyperlinkEnabling(false);
            switch (origin) {
    
            case FIELD_RELATIONSHIPS:
                // Create a string array for the columns
                String group = "1";
                String[] rowText = new String[] { group };
    
                // Inserting at getItemCount() appends the row, so the getItemCount() - 1 lookups
                // below refer to this new row.
                TreeItem row = new TreeItem(tblFieldRelationships, SWT.NONE, tblFieldRelationships.getItemCount());
                row.setText(rowText);
    
                LockGroup lgGroup = tdeTable.getLockGroup(group);
                LockGroupColumn lcGroupColumn = new LockGroupColumn();
                lcGroupColumn.setColumn("");
                lgGroup.getLockGroupColumn().add(lcGroupColumn);
    
                // Store the Table Field as UserData of the row.
                tblFieldRelationships.getItem(tblFieldRelationships.getItemCount() - 1).setData("LOCK_GROUP_COLUMN",
                        lcGroupColumn);
                tblFieldRelationships.getItem(tblFieldRelationships.getItemCount() - 1).setData(KEY_LOCK_GROUP,
                        lgGroup);
    
                // Add the combobox
                TreeItem trItem = tblFieldRelationships.getItem(tblFieldRelationships.getItemCount() - 1);
                // The inline control goes on the Group cell; afterInLineControlAdded fills the
                // combo only when the column is Name.
                migFieldRelationships.addInLineControl(trItem, tblFieldRelationships.getItemCount() - 1,
                        GROUP_ID);
                break;
    
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.branerix.ln.studio.apps.ui.multipage.IMovableGridItemListener#itemRemove
     * (int, org.eclipse.swt.widgets.TreeItem[])
     */
    @Override
    public void itemRemove(int origin, TreeItem[] item) {
        // Each removed row's LockGroupColumn is taken out of the group stored on that row, and
        // then the row is disposed, so the model and the tree stay aligned.
        if (isAllowedToModifyTDE()) {
            setHyperlinkEnabling(false);
            switch (origin) {
    
            case FIELD_RELATIONSHIPS:
                for (int i = 0; i < item.length; i++) {
                    TreeItem treeItem = item[i];
                    LockGroup lcGroup = (LockGroup) treeItem.getData(KEY_LOCK_GROUP);
                    LockGroupColumn lcColumn = (LockGroupColumn) treeItem.getData(KEY_LOCK_GROUP_COLUMN);
                    lcGroup.getLockGroupColumn().remove(lcColumn);
                    treeItem.dispose();
                }
                break;
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.branerix.ln.studio.apps.ui.multipage.IMovableGridItemListener#itemCanAdd
     * (int)
     */
    @Override
    public boolean itemCanAdd(int origin) {
        // Adding is always offered; itemAdd itself checks whether the model may be modified.
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.branerix.ln.studio.apps.ui.multipage.IMovableGridItemListener#itemMovedUp
     * (int, org.eclipse.swt.widgets.TreeItem)
     */
    @Override
    public void itemMovedUp(int origin, TreeItem item) {
        // No functionality
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.branerix.ln.studio.apps.ui.multipage.IMovableGridItemListener#itemMovedDown
     * (int, org.eclipse.swt.widgets.TreeItem)
     */
    @Override
    public void itemMovedDown(int origin, TreeItem item) {
        // No functionality
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.branerix.ln.studio.apps.ui.multipage.IMovableGridItemListener#itemCellChanged
     * (int, org.eclipse.swt.widgets.TreeItem, int, int)
     */
    @Override
    public void itemCellChanged(int origin, TreeItem item, int gridRow, int gridColumn) {
        // Only edits in the Name cell are written to the model here; group changes are applied
        // when the cell loses focus.
        if (isAllowedToModifyTDE()) {
            setHyperlinkEnabling(false);
            switch (origin) {
    
            case FIELD_RELATIONSHIPS:
    
                LockGroupColumn lgColumn = (LockGroupColumn) item.getData(KEY_LOCK_GROUP_COLUMN);
                switch (gridColumn) {
                case FIELD_NAME:
                    lgColumn.setColumn(item.getText(gridColumn));
                    break;
                }
                break;
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.branerix.ln.studio.apps.ui.multipage.IMovableGridItemListener#itemFocusLost
     * (int, org.eclipse.swt.widgets.TreeItem, int, int)
     */
    @Override
    public void itemFocusLost(int origin, TreeItem item, int gridRow, int gridColumn) {
        // Moving a row to another group: the column's index is taken before it is added to the
        // target, so removing by that index drops the original entry. If the target is the same
        // group, [a,b,c] with b becomes [a,b,c,b] and then [a,c,b], which moves b to the end.
        switch (origin) {
    
        case FIELD_RELATIONSHIPS:
            LockGroup lGroup = (LockGroup) item.getData(KEY_LOCK_GROUP);
            LockGroupColumn lgColumn = (LockGroupColumn) item.getData(KEY_LOCK_GROUP_COLUMN);
    
            switch (gridColumn) {
            case GROUP_ID:// Lock Group
                // Remove the from old row
                int groupIndex = tdeTable.getLockGroup().indexOf(lGroup);
                LockGroup sourceGroup = tdeTable.getLockGroup().get(groupIndex);
                if (sourceGroup != null) {
                    int columnIndex = sourceGroup.getLockGroupColumn().indexOf(lgColumn);

                    // Add to the new
                    LockGroup targetGroup = tdeTable.getLockGroup(item.getText(gridColumn));
                    targetGroup.getLockGroupColumn().add(lgColumn);
                    item.setData(KEY_LOCK_GROUP, targetGroup);
    
                    sourceGroup.getLockGroupColumn().remove(columnIndex);
                }
                break;
    
            case FIELD_NAME:
                // Expects the typed name to match a column of the table; that column's description
                // is copied into the row and into the model entry.
                Column col = tdeTable.getColumn(item.getText(FIELD_NAME));
                item.setText(FIELD_DESCRIPTION, col.getDescription());
                lgColumn.setDescription(col.getDescription());
                break;
            }
    
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.branerix.ln.studio.apps.ui.multipage.IMovableGridItemListener#itemCellHyperlinkActivated
     * (int, org.eclipse.swt.widgets.TreeItem, int)
     */
    @Override
    public void itemCellHyperlinkActivated(int origin, TreeItem item, int gridColumn) {
    // No functionality
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.branerix.ln.studio.apps.ui.multipage.IMovableGridItemListener#beforeInLineControlAdded
     * (int, int, int)
     */
    @Override
    public void beforeInLineControlAdded(int origin, int gridRow, int gridColumn) {
    // No functionality
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.branerix.ln.studio.apps.ui.multipage.IMovableGridItemListener#afterInLineControlAdded
     * (int, int, int)
     */
    @Override
    public void afterInLineControlAdded(int origin, int gridRow, int gridColumn) {
        // For the Name cell, the inline combo is filled with every column name of the table in
        // model order.
        switch (origin) {
    
        case FIELD_RELATIONSHIPS:
            // Fill the in-line combo box with the table's column names
            switch (gridColumn) {
            case FIELD_NAME:
                CCombo combo = migFieldRelationships.getInLineComboBox();
                List<Column> tdeColumns = tdeTable.getColumn();
                if (tdeColumns != null) {
                    Iterator<Column> it = tdeColumns.listIterator();
                    while (it.hasNext()) {
                        Column col = it.next();
                        combo.add(col.getName());
                    }
                }
                break;
            }
        }
    }

    /**
     * A hyperlink is enabled only when enable is true and its permission is granted, so passing
     * false always disables both.
     */
    private void setHyperlinkEnabling(boolean enable) {
        hplConvert.setEnabled(enable && permissionConvRuntime);
        hplConvert.setUnderlined(enable && permissionConvRuntime);
        hplCreate.setEnabled(enable && permissionCreateTable);
        hplCreate.setUnderlined(enable && permissionCreateTable);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.branerix.ln.studio.apps.ui.multipage.IMovableGridItemListener#itemCanRemove
     * (int, org.eclipse.swt.widgets.TreeItem[])
     */
    @Override
    public boolean itemCanRemove(int origin, TreeItem[] item) {
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.branerix.ln.studio.apps.ui.multipage.IMovableGridItemListener#itemCanMove
     * (int, org.eclipse.swt.widgets.TreeItem[],
     * com.branerix.ln.studio.common.core.FourglstudioEnums.Direction)
     */
    @Override
    public boolean itemCanMove(int origin, TreeItem[] item, FourglstudioEnums.Direction direction) {
        // Moving is allowed only while the model may be modified; the move callbacks themselves do
        // nothing.
        return isAllowedToModifyTDE();
    }


    /*
     * (non-Javadoc)
     * 
     * @see
     * com.branerix.ln.studio.apps.ui.multipage.IMovableGridItemListener#executePaste
     * (int, java.lang.String)
     */
    @Override
    public void executePaste(int origin, String clipboardData) {
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.branerix.ln.studio.apps.ui.multipage.IMovableGridItemListener#getTdeAsString
     * (int)
     */
    @Override
    public String getTdeAsString(int origin) {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.branerix.ln.studio.apps.ui.multipage.IMovableGridItemListener#registerShortKeys
     * (int)
     */
    @Override
    public void registerShortKeys(int origin) {
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.branerix.ln.studio.apps.ui.multipage.IMovableGridItemListener#unRegisterShortKeys
     * (int)
     */
    @Override
    public void unRegisterShortKeys(int origin) {
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.branerix.ln.studio.apps.ui.multipage.IMovableGridItemListener#itemEscaped
     * (int, org.eclipse.swt.widgets.TreeItem, int, int)
     */
    @Override
    public void itemEscaped(int origin, TreeItem item, int gridRow, int gridColumn) {
    // No functionality
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.branerix.ln.studio.apps.ui.multipage.IMovableGridItemListener#
     * setUpDownControls()
     */
    @Override
    public void setUpDownControls() {
        // No functionality
    }

    /**
     * Creating the InContextModel Hyperlink
     *
     * @param parent
     *            Parent composite
     * @param properties
     *            Tde Properties Object
     */
    private void createInContextModel(Composite parent, TDEProperties properties) {

        // The model name is the table name, a dot and the file extension of the table InContext
        // model type.
        String modelName = properties.getName() + "." + FourglstudioEnums.InContextModelType.table.getFileExtension();

        mInContextModelHyperlink = toolkit.createHyperlink(parent, "InContext Model:", 1);
        txtInContextModelCode = super.createFormText(parent, modelName);

        gd = new GridData(SWT.FILL, SWT.FILL, true, false);
        gd.horizontalSpan = 3;
        txtInContextModelCode.setLayoutData(gd);

        mInContextModelHyperlink.addHyperlinkListener(new InContextModelControl(getProject(), modelName)
                .getInContexModelHyperlink(properties));
    }

    @Override
    public boolean visualizeMatch(MatchLocation location) {
        // Handles only matches on the "Overview" tab; for a where-used message search it focuses
        // the update field first and then the delete field, comparing case-sensitively, and
        // returns whether a field got focus.
        if (!location.getTabName().equals("Overview")) {
            return false;
        }
        if (location.getSearchType() == ApplicationSearchType.WHERE_USED_MESSAGE) {
            final String messageCode = location.getSearchString();
            if(txtUpdateRefMessageName.getText().equals(messageCode)) {
                txtUpdateRefMessageName.setFocus();
                return true;
            }
            if(txtDeleteRefMessageName.getText().equals(messageCode)) {
                txtDeleteRefMessageName.setFocus();
                return true;
            }
        }
        return false;
    }

}
