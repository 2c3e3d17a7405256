package com.branerix.ln.studio.apps.ui.multipage.controller;
import com.branerix.ln.studio.apps.ui.dialogs.BrowseComponentsDialog;
import com.branerix.ln.studio.apps.ui.dialogs.BrowseSessionsDialog;
import com.branerix.ln.studio.apps.ui.multipage.AbstractComponentFormPage;
import com.branerix.ln.studio.apps.ui.multipage.AbstractFourglEditor;
import com.branerix.ln.studio.apps.ui.multipage.IMovableTreeItemListener;
import com.branerix.ln.studio.apps.ui.script.ScriptEditor;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.FourglstudioEnums.FormCommandActivation;
import com.branerix.ln.studio.common.core.ast.model.FourglFunction;
import com.branerix.ln.studio.common.core.ast.model.FourglSection;
import com.branerix.ln.studio.common.core.ast.model.ParserASTModel;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormCommand;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.search.IMatchLocator;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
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
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IStorageEditorInput;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.events.IHyperlinkListener;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * This class represents the Form Commands page of the Controller editor.
 *
 */
@SuppressWarnings("restriction")
public class ControllerEditorFormCommands extends AbstractComponentFormPage implements IMovableTreeItemListener,
        IMatchLocator {
  

    // UI elements
    private GridLayout layout;
    private GridData gd;
    private TreeViewer treeFormCommands;
    private Label lblGroupField;
    private Hyperlink hplLabelName;
    private Hyperlink hplActivationName;
    private Text txtLabelName;
    private Text txtLabelDescription;
    private CCombo cmbActivationType;
    private CCombo cmbActivationName;
    private CCombo cmbCommandType;
    private CCombo cmbGroupFieldNumber;
    private Button btnBrowseComponent;
    private FormCommand selectedFormCommand;

    private ScriptEditor editor = null;
    /**
     * Static, so one parsed model is shared by every instance of this page, not one per editor.
     */
    private static ParserASTModel refModel = null;
    private IFile refSessionComponent;

  

    /**
     * This method is used to create Availability section of Form Commands section
     *
     * @param aComposite
     */
    private void createAvailabilitySection(Composite aComposite) {
        // Availability Section
        Section section = toolkit.createSection(aComposite, ExpandableComposite.TITLE_BAR | ExpandableComposite.EXPANDED);

        // Each control gets a new GridData instance, because one layout data object must not be
        // shared between SWT controls.
        gd = new GridData(SWT.FILL, SWT.FILL, true, true);
        // A span of 3 fills the whole row of the three-column grid used by the section client.
        gd.horizontalSpan = 3;
        section.setLayoutData(gd);
        section.setText("Availability");
        section.setClient(getAvailabilitySection(section));
    }

    private Composite getAvailabilitySection(Section section) {
        Composite sectionClient = toolkit.createComposite(section);
        layout = new GridLayout();
        // The three columns match the span-3 sections and the label, field and button rows built
        // inside.
        layout.numColumns = 3;

        sectionClient.setLayout(layout);

        createAuthorizationGroup(sectionClient);
        createAvailability(sectionClient);
        createShowAsButton(sectionClient);
        createShowOnMenu(sectionClient);

        // The Initial Hidden control is created only when the backend supports it. Code that
        // touches it must allow for its absence.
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
        cmbActivationType.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // Without modify permission nothing is written to the model, and
                // setFormCommandDetails is called instead.
                if (isAllowedToModifyTDE()) {
                    setActivationTypeControls();
                    // The comparison ignores case, so a selection that differs only in case is not
                    // written and the tree is not refreshed.
                    if (!getActivationType().equalsIgnoreCase(cmbActivationType.getText())) {
                        setActivationType(cmbActivationType.getText());
                        hplActivationName.setText(getActivationNameLabel());
                        treeFormCommands.refresh();
                    }
                    setActivationNameControl();
                    activationNameExists();
                    setLabelDescription(txtLabelDescription.getText());
                    setCategoryFieldControls();
                } else {
                    setFormCommandDetails();
                }

            }
        });
        gd = new GridData(SWT.FILL, SWT.FILL, true, false);
        // The combo spans the last two of the three columns.
        gd.horizontalSpan = 2;
        cmbActivationType.setLayoutData(gd);
    }

    /**
     * This method is used to a create activation name combo box
     *
     * @param aComposite
     */
    private void createActivationName(Composite aComposite) {
        hplActivationName = toolkit.createHyperlink(aComposite, getActivationNameLabel(), 1);
        hplActivationName.addHyperlinkListener(getActivationCodeHyperlinkListener());
        gd = new GridData(SWT.NONE, SWT.CENTER, false, false);
        // The 100 pixel width matches the group field label, so the first column lines up across
        // rows.
        gd.widthHint = 100;
        hplActivationName.setLayoutData(gd);
        cmbActivationName = super.createComboBox(aComposite, null, FourglstudioEnums.ComboBoxType.Dummy, SWT.NONE);
        cmbActivationName.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // A change only in letter case counts as no change and is not stored.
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
        cmbActivationName.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                // This fires on every key release, so the model is updated per keystroke. The
                // check runs before the new name is stored, unlike the selection handler.
                if (!getActivationName().equalsIgnoreCase(cmbActivationName.getText())) {
                    if (isAllowedToModifyTDE()) {
                        activationNameExists();
                        setLabelDescription(txtLabelDescription.getText());
                        setActivationName(cmbActivationName.getText());
                        setDefaultEllipses();
                    } else {
                        setFormCommandDetails();
                    }
                }
            }
        });
        // The combo fills the middle column between the hyperlink and the Browse button.
        gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
        cmbActivationName.setLayoutData(gd);

        // Adding the Browse button for Selecting Sessions/Menus
        btnBrowseComponent = toolkit.createButton(aComposite, "Browse...", SWT.PUSH);
        btnBrowseComponent.addSelectionListener(getBrowseComponentListener());
    }

    private SelectionListener getBrowseComponentListener() {
        SelectionListener sl = new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                if (isAllowedToModifyTDE()) {
                    // An index of -1 means no activation type is selected, and no dialog opens.
                    // Types other than Menu and Session have nothing to browse.
                    int i = cmbActivationType.getSelectionIndex();
                    if (i > -1) {
                        // The selection index is used directly as an ordinal of
                        // FormCommandActivation, so the Activation Type combo items must stay in
                        // the same order as the enum constants. Reordering or filtering either one
                        // would open the wrong browse dialog.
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

    /**
     * Lets the user pick a session from the component's package, pre-filtered by the current
     * activation name, and stores the chosen code.
     */
    private void openBrowseSessionsDialog() {
        BrowseSessionsDialog brwSessionsDialog = new BrowseSessionsDialog(getProject());
        // The package is taken from the first two characters of the component name, so the name
        // must have at least two characters or substring throws.
        final String strPackage = getTDE().getName().substring(0, 2);
        brwSessionsDialog.setErpPackage(strPackage);
        brwSessionsDialog.setSearchPattern(cmbActivationName.getText());
        if (brwSessionsDialog.open() == Window.OK) {
            @SuppressWarnings("unchecked")
            List<String> selectedItem = (List<String>) brwSessionsDialog.getReturnObject();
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

    /**
     * Menu counterpart of openBrowseSessionsDialog, with the same package filter and description
     * rule.
     */
    private void openBrowseMenusDialog() {
        BrowseComponentsDialog brwMenusDialog = new BrowseComponentsDialog(getProject(),
            ComponentFileType.Menu.getItemType());
        // Same rule as for sessions: the component name needs at least two characters.
        final String strPackage = getTDE().getName().substring(0, 2);
        brwMenusDialog.setErpPackage(strPackage);
        brwMenusDialog.setSearchPattern(cmbActivationName.getText());
        if (brwMenusDialog.open() == Window.OK) {
            @SuppressWarnings("unchecked")
            List<String> selectedItem = (List<String>) brwMenusDialog.getReturnObject();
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
        // "Standard" is removed right after filling, so it can never be chosen from this combo.
        cmbCommandType.remove("Standard");
        cmbCommandType.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                if (!getCommandType().equalsIgnoreCase(cmbCommandType.getText())) {
                    if (isAllowedToModifyTDE()) {
                        // This runs before setCommandType, so anything it reads from the model
                        // still sees the previous command type.
                        updateDefaultCommandFields();
                        setCommandType(cmbCommandType.getText());
                        lblGroupField.setText(getGroupFieldLabel());
                        setGroupFieldControls();
                        setCategoryFieldControls();
                        setDefaultEllipses();
                        // After a type change with an empty group field, the first available entry
                        // is selected and stored. The command then carries a group field number
                        // without a further user action.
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
        IHyperlinkListener hll = new IHyperlinkListener() {
            @Override
            public void linkActivated(@SuppressWarnings("unused") final HyperlinkEvent e) {
                String sLabelCode = txtLabelName.getText();
                // An empty label code has nothing to open.
                if (sLabelCode != null && sLabelCode.length() == 0) {
                    return;
                }
                if (getEditorInput() instanceof IStorageEditorInput) {
                    try {
                        IStorage storage = ((IStorageEditorInput) getEditorInput()).getStorage();
                        LNStudioCommonUIPlugin.getDefault().openComponentEditor(storage, sLabelCode, ComponentFileType.Label,
                            getProject(), false);
                    } catch (CoreException ce) {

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
                // An empty activation name has nothing to open.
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

    /**
     * Opens the source of the activation name according to the selected activation type. For
     * functions it selects the section or function name in the script. For sessions and menus it
     * opens their component editor.
     */
    private void openComponentEditor(String sComponentCode) {
        String session = ((DR_Controller)((ControllerEditor)getEditor()).getTDE()).getSessionReference();
        String sessName = ((ControllerEditor)getEditor()).getTDE().getName();
        int i = cmbActivationType.getSelectionIndex();
        if (i > -1) {
            // This relies on the same rule as the browse button: the combo index must equal the
            // FormCommandActivation ordinal. Index -1, meaning nothing is selected, opens nothing.
            switch (FormCommandActivation.values()[i]) {
            case Function:
                // The function is looked up in this controller's own script when its session
                // reference is empty or equals the component name. Otherwise it is looked up in
                // the shared refModel and refSessionComponent.
                if ((sessName.equals(session) || session.isEmpty())) {
                    editor = ((ControllerEditor) getEditor()).getScriptEditor();
                    if (editor != null) {
                        // when activation type is function and active name contains 'exec.user.customN' or 'exec.cont.customN'
                        if (sComponentCode.startsWith("exec.user") || sComponentCode.startsWith("exec.cont")) {
                            ArrayList<FourglSection> fourglSections = editor.getModel().getSections();
                            //Checking for 'Sections' in the 'Controller' component
                            for (FourglSection fourglSection : fourglSections) {
                                // Section names are matched after replacing every "choice" with
                                // "exec", so a section "choice.cont.x" matches the activation name
                                // "exec.cont.x". There is no break, so with several matches the
                                // last one is left selected.
                                if (fourglSection.getName().replace("choice", "exec").equals(sComponentCode)) {
                                    editor.focusScript();
                                    editor.selectAndReveal(fourglSection.getNameOffset(), fourglSection.getNameLenght());
                                }
                            }
                        } else {
                            //Chekking for functions if the Activation Name does not start with 'exec.user.customN' or 'exec.cont.customN'
                            ArrayList<FourglFunction> fourglFunctions = editor.getModel().getFunctions();
                            for (FourglFunction fourglFunction : fourglFunctions) {
                                // The first function with an exactly equal, case-sensitive name is
                                // shown, and the loop stops there.
                                if (fourglFunction.getName().equals(sComponentCode)) {
                                    editor.focusScript();
                                    editor.selectAndReveal(fourglFunction.getNameOffset(), fourglFunction.getNameLenght());
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    if (refModel != null) {
                        int nameLength = 0;
                        int nameOffset = 0;
                        // when activation type is function and active name contains 'exec.user.customN' or 'exec.cont.customN'
                        if (sComponentCode.startsWith("exec.user") || sComponentCode.startsWith("exec.cont")) {
                            ArrayList<FourglSection> fourglSections = editor.getModel().getSections();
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
                                // There is no break here, so if several functions share the name,
                                // the last one's offset and length are used.
                                if (fourglFunction.getName().equals(sComponentCode)) {
                                    nameLength = fourglFunction.getNameLenght();
                                    nameOffset = fourglFunction.getNameOffset();
                                }
                            }
                        }

                        // A length of 0 means no section or function matched, and in that case no
                        // editor is opened.
                        if (nameLength > 0) {

                            try {
                                // The referenced session file is opened without activation. Focus
                                // and the switch to the script page must happen before
                                // selectAndReveal so the selection lands in the visible text.
                                IEditorPart refSessPart = IDE.openEditor(PlatformUI.getWorkbench().getActiveWorkbenchWindow()
                                    .getActivePage(), refSessionComponent, false);
                                refSessPart.setFocus();
                                ((AbstractFourglEditor) refSessPart).focusScriptPage(true);
                                ITextEditor textEditor = (ITextEditor) refSessPart;
                                textEditor.selectAndReveal(nameOffset, nameLength);
                            } catch (PartInitException e) {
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

                    }
                }
                break;

            default:
                break;
                
            }
        }

    }

    

}
