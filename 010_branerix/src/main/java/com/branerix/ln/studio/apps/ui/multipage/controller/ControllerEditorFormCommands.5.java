package com.branerix.ln.studio.apps.ui.multipage.controller;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.multipage.AbstractComponentFormPage;
import com.branerix.ln.studio.apps.ui.multipage.IMovableTreeItemListener;
import com.branerix.ln.studio.apps.ui.multipage.MovableItemTree;
import com.branerix.ln.studio.common.connectivity.RequiredStudioCapabilities;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.CommonFunctions;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMComponent;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.cm.proxies.CmBrowseComponents;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Domain;
import com.branerix.ln.studio.common.core.model.tde.concrete.Form;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormCommand;
import com.branerix.ln.studio.common.core.model.tde.concrete.TreeFormCommand;
import com.branerix.ln.studio.common.core.model.tde.concrete.question;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.ui.search.IMatchLocator;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.w3c.dom.Node;

/**
 * Form page for editing a controller's form commands. It holds a tree of the commands plus detail
 * controls bound to whichever command is selected. Getters turn stored values into display text,
 * returning "" or false when nothing is selected or stored. Setters turn widget values back into
 * stored values.
 */
public class ControllerEditorFormCommands extends AbstractComponentFormPage implements IMovableTreeItemListener,
        IMatchLocator {

    private TreeViewer treeFormCommands;

    private MovableItemTree mvFormCommandsTree = new MovableItemTree();

    private Label lblGroupField;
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

    /**
     * The controller model comes from the page's TDE when the field is initialised.
     */
    private DR_Controller tdeController = (DR_Controller) super.getTDE();
    /**
     * Starts empty and is replaced whenever a question with a domain is read.
     */
    private DR_Domain tdeDomain = new DR_Domain();
    private FormCommand selectedFormCommand;

    /**
     * Activation Name - Function/Session/Menu
     */
    private void setActivationName(String activationName) {
        // There is no null check here, so a command must be selected before this is called.
        FormCommand cfc = getSelectedFormCommand();

        String name = activationName;
        // For Functions and Menus, activation name must always be lowercase
        if ((cmbActivationType.getText().equalsIgnoreCase(FourglstudioEnums.FormCommandActivation.Function.getItemName()) ||
                cmbActivationType.getText().equalsIgnoreCase(FourglstudioEnums.FormCommandActivation.Menu.getItemName())) &&
                !(cmbActivationName.getText().trim().equalsIgnoreCase(""))) {

            // Lowercasing applies only to Function and Menu activations with a non-blank combo
            // text. When the text changes, the stored name comes from the combo, not from the
            // argument. Otherwise the argument is stored unchanged.
            if (!cmbActivationName.getText().equals(cmbActivationName.getText().toLowerCase())) {
                cmbActivationName.setText(cmbActivationName.getText().toLowerCase());
                name = cmbActivationName.getText();
            }
        }

        // Name and activation name are always kept identical.
        cfc.name = name;
        cfc.activationName = name;
    }

    /**
     * Command Type
     */
    private String getCommandType() {
        String result = "";
        // An empty stored type shows as "" without a name lookup.
        if (getSelectedFormCommand() != null && !getSelectedFormCommand().type.equalsIgnoreCase("")) {
            result = tdeController.getFormCommandTypeName(getSelectedFormCommand().type);
        }

        return result;
    }

    private void setCommandType(String commandType) {
        FormCommand cfc = getSelectedFormCommand();
        cfc.type = tdeController.getFormCommandTypeIndex(commandType);
        // Of the setters in this page, only this one marks the page dirty itself.
        setPageDirty(true);
    }

    private void setFormCommandCategory(String category) {
        FormCommand cfc = getSelectedFormCommand();
        // Unlike most setters here, this one tolerates having no selected command.
        if (cfc != null) {
            cfc.setCategory(getFormCommandCategoryIndex(category));
        }
    }

    /**
     * Group Field Number
     */
    private String getGroupFieldNumber() {
        String result = "";
        FormCommand cfc = getSelectedFormCommand();
        String description = getGroupFieldDescription(cfc);

        if (cfc != null && cfc.getGroupFieldNr() != null) {
            // Shown as the group field number, a space and its description, e.g. "2" with "Item"
            // gives "2 Item". Nothing is shown when no number is stored.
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
        String result = "";
        FormCommand cfc = getSelectedFormCommand();
        if (cfc != null && cfc.getDescription() != null) {
            result = cfc.getDescription();
        }

        // Returns the display form with ellipses applied, not the stored text.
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
        // Appends "..." when add-ellipses is set and the text is not empty, then collapses any run
        // of three or more trailing dots to exactly three. With the flag set, "Print" becomes
        // "Print..." and "Print.." becomes "Print.....", then "Print...". Without the flag,
        // "Save...." becomes "Save...", while "Save.." stays as is. An empty label never gets
        // dots.
        String desc = labelDesc;
        if (getEllipses() == true && desc.isEmpty() == false) {
            desc += "...";
        }
        final Pattern p = Pattern.compile("\\.{3,}$");
        final Matcher m = p.matcher(desc);
        desc = m.replaceAll("...");

        return desc;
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
        String result = "";
        if (getSelectedFormCommand() != null && getSelectedFormCommand().getShortcut() != null) {
            // A null or empty shortcut shows as "".
            if (!getSelectedFormCommand().getShortcut().equalsIgnoreCase("")) {
                result = getShortCutName(getSelectedFormCommand().getShortcut());
            }
        }

        return result;
    }

    private void setShortCut(String shortKey) {
        FormCommand cfc = getSelectedFormCommand();
        // The combo text is mapped to the stored shortcut index before saving.
        cfc.setShortcut(getShortCutIndex(shortKey));
    }

    /**
     * Add ellipses to menu item description
     */
    private boolean getEllipses() {
        boolean result = false;
        FormCommand cfc = getSelectedFormCommand();
        if (cfc != null && cfc.getAddEllipsesToLabel() != null) {
            // Flags are stored as strings and compared case-insensitively. A missing value reads
            // as false.
            result = cfc.getAddEllipsesToLabel().equalsIgnoreCase("true");
        }

        return result;
    }

    private void setEllipses(boolean ellipses) {
        // Booleans are written back as the literal strings "true" or "false".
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
        // The question object is created on first use so a name can be stored.
        if (selectedFormCommand.getQuestion() == null) {
            selectedFormCommand.question = new question();
        }

        selectedFormCommand.getQuestion().setName(question);
    }

    /**
     * The answer to the question of this Form Command
     */
    private String getQuestionAnswer() {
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
        String result = "";
        FormCommand cfc = getSelectedFormCommand();
        if (cfc != null && cfc.getStartModeSession() != null) {
            // A blank start mode shows as "" without a name lookup.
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
            // A blank session kind shows as "" without a name lookup.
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
        String result = "";
        FormCommand cfc = getSelectedFormCommand();
        if (cfc != null) {
            String parentID = cfc.getParentMenu();
            // A parent of "0" means the command has no parent menu and is shown as "".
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
            // A blank category shows as "" without a name lookup.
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
        TreeFormCommand formCommand = null;
        FormCommandContentProvider fcC = (FormCommandContentProvider) treeFormCommands.getContentProvider();

        // Add to Form Commands array list of TDE
        addFormCommandToTDE(0, controllerCommand);

        // Add Form Command to TreeViewer list
        String strTreeDesc = "";
        // Session activations are labelled in the tree by their description, all other activation
        // types by their name.
        if (controllerCommand.activationType.equalsIgnoreCase(FourglstudioEnums.FormCommandActivation.Session
                .getItemIndex())) {
            strTreeDesc = controllerCommand.getDescription();
        } else {
            strTreeDesc = controllerCommand.getName();
        }

        formCommand = new TreeFormCommand(strTreeDesc);
        formCommand.setControllerCommand(controllerCommand);
        fcC.getInvisibleRoot().addChild(formCommand);
        // Refresh before selecting so the new child exists in the viewer.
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
        // Form and its command list are created on first use, so a controller without a form can
        // still receive commands.
        if (tdeController.Form == null) {
            tdeController.Form = new Form();
        }
        if (tdeController.Form.FormCommand == null) {
            tdeController.Form.FormCommand = new ArrayList<FormCommand>();
        }

        tdeController.Form.FormCommand.add(controllerCommand);
    }

    private void setFormCommandDetails() {

        // Every widget update in this method runs with the modify listeners switched off. Keep new
        // setText or setSelection calls before the re-enable at the end.
        setEnabledModifyListeners(false);

        cmbActivationType.setText(getActivationType());
        setActivationTypeControls();
        mvFormCommandsTree.setUpDownControls();
        hplActivationName.setText(getActivationNameLabel());
        // The displayed activation name is lowercased for every activation type, not only for
        // Function and Menu.
        if (getActivationName() != null) {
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

        // Category and default-command controls are only filled when the development repository
        // has the form command category capability.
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
            // Suppress-dialog is enabled only while add-ellipses is checked. Both this control and
            // the short description text may be absent, hence the null checks.
            chkSuppressDialog.setEnabled(chkAddEllipses.getSelection());
        }

        chkShowAsButton.setSelection(getShowAsButton());
        chkShowOnMenu.setSelection(getShowOnMenu());

        // Initial-hidden is only filled when the backend supports it. Initial-hidden-in-toolbar is
        // always filled.
        if (backendSupportsFormCommandInitialHidden()) {
            chkInitialHidden.setSelection(getInitialHidden());
        }
        chkInitialHiddenInToolbar.setSelection(getInitialHiddenInToolbar());

        txtQuestion.setText(getQuestion());

        // The answer domain is loaded only for a non-empty question. The lookup comes before the
        // answer text is set, so the answer combo's values belong to this question's domain.
        if (!txtQuestion.getText().equalsIgnoreCase("")) {
            readQuestionAnswerDomain();
        }
        cmbAnswer.setText(getQuestionAnswer());

        cmbMultiSessionExec.setText(getMultiExecution());
        chkSaveData.setSelection(getSaveData());
        cmbStartMode.setText(getStartMode());
        cmbSessionKind.setText(getSessionKind());

        chkRefreshParent.setSelection(getRefreshParent());

        // Refresh the cached command before listeners come back on. setLabelName,
        // setLabelDescription, setLabelShortDescription, setQuestion and setQuestionAnswer write
        // through this field, not through getSelectedFormCommand, so a stale value would send
        // edits to the previously selected command.
        selectedFormCommand = getSelectedFormCommand();
        setEnabledModifyListeners(true);
    }

    private void readQuestionAnswerDomain() {
        ICMStore cmStore = CMFactory.createCMStore(getProject());

        try {

            CmBrowseComponents browseComponents = cmStore
                    .browseComponents(FourglStudioFileExtensions.ComponentFileType.Question.getItemType(),
                            CommonFunctions.getErpPackage(txtQuestion.getText()),
                            txtQuestion.getText(), 5);

            browseComponents.setDefaultSelectionAndFilter();
            // Adds "domain" to the selection so the response carries the element read below.
            browseComponents.addSelection("domain");

            final ResponseMessage responseMessage = browseComponents.execute();

            // A fault in the response is reported to the user and does not throw.
            if (responseMessage.hasFault()) {
                createMessage(responseMessage.getFaultStatus().getMessage(), (Exception) responseMessage
                        .getFaultStatus().getException());

            } else {
                // Reads the value of the last child of the first "domain" element. If the element
                // is missing, the resulting exception is caught below and reported as an
                // unreadable question.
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
        // An empty domain leaves tdeDomain and the answer combo as they were.
        if (!domain.equalsIgnoreCase("")) {
            ICMComponent cmComponent = CMFactory.createCMComponent(getProject());
            try {
                // tdeDomain is replaced only when the copy succeeds. On failure the error goes to
                // the plugin log and the previous domain stays.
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

}
