/*
 * Builds the wizard page that collects a new code and description for copying an existing message
 * component. The constructor reads the selected file into a DR_Message model, whose name and
 * description fill both the read-only source fields and the editable target fields. Edits to the
 * target fields are written back into that same model, and the description also goes into the
 * translation row of the project's primary language. Each edit, focus loss or handled event reruns
 * validatePage, which sets the error message and page completion from the target code, a CM store
 * lookup of that code, the permission flag and the description checks. The flags validMessage and
 * messageRead carry the lookup result from checkMessageExists to validatePage.
 */
package com.branerix.ln.studio.apps.ui.wizards;

import com.branerix.ln.studio.apps.core.validation.ValidateTDE;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Message;
import com.branerix.ln.studio.common.core.model.tde.concrete.MessageTranslation;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;
import com.branerix.ln.studio.common.core.ps.ERPLanguage;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.core.verify.VerifyText;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * DuplicateMessagePage
 * provides inputs required for the duplication of a Message.
 * 
 */
public class DuplicateMessagePage extends AbstractNewComponentPage {

    /**
     * The file the wizard was opened on; setTde casts it to IFile, so the constructor expects a
     * file here.
     */
    private IResource selectedResource;
    private ComponentFileType swComponentType;

    private Text        projectName;
    private Text        componentType;
    private Text        txtSourceComponentCode;
    private Text        txtSourceComponentDesc;
    private Text        txtTargetComponentCode;
    private Text        txtTargetComponentDesc;

    /**
     * Shared two-column container; each add method puts a label and then its field into it, so
     * calls must stay in label/field pairs to keep the columns aligned.
     */
    private Composite   composite;
    /**
     * Reused by each add method, which assigns a new GridData before applying it, so no two fields
     * share one instance.
     */
    private GridData    gridData;

    /**
     * Model read from the source file; it also serves as the target, since the target listeners
     * overwrite its name, description and primary translation.
     */
    private DR_Message tdeMessage;

    /**
     * Reassigned each time updatePrimaryDescription runs, from the project properties.
     */
    private ERPLanguage primaryLanguage;

    /**
     * Created lazily by getVerifyListener and kept, so repeated calls hand back one instance.
     */
    private VerifyListener verifyListener;

    private FocusListener focusListener;
    /**
     * True when the last lookup found no message with the target code in the CM store.
     */
    private boolean       validMessage;
    /**
     * True once a lookup ran for the current target code; cleared on every edit and left false
     * when the code is too short to look up.
     */
    private boolean messageRead;

    /**
     * Resource and type are stored first because setTde reads the resource through
     * getSelectedResource; if reading fails, tdeMessage stays null.
     */
    protected DuplicateMessagePage(IResource aResource, ComponentFileType aComponentType) {
        super("selectComponent", LNStudioCommonUIPlugin.getResourceString("erp.software.component"), "Duplicate a Message.", aResource
                .getProject());
        setSelectedResource(aResource);
        setSwComponentType(aComponentType);
        setTde();

    }

    public void createControl(Composite parent) {

        composite = new Composite(parent, SWT.NONE);

        GridLayout compositeLayout = new GridLayout();
        compositeLayout.numColumns = 2;
        compositeLayout.makeColumnsEqualWidth = false;
        composite.setLayout(compositeLayout);

        GridData compGridData = new GridData();
        compGridData.horizontalAlignment = GridData.FILL;
        composite.setLayoutData(compGridData);

        if (sourceNotRead(composite, getTdeMessage(), "Message", getSelectedResource())) {
            return;
        }

        addProjectName();
        addComponentType();

        addSourceComponentCode();
        addSourceDescription();

        addTargetComponentCode();
        addTargetDescription();

        // Runs only after both target fields exist, as validatePage reads both. With the target
        // code still equal to the source name, a store that holds that name makes the page open
        // with the already-exists error, provided the earlier checks pass.
        checkMessageExists();
        setPageComplete(validatePage());

        setControl(composite);

        if (composite != null) {

            IWorkbench workbench = PlatformUI.getWorkbench();
            IWorkbenchHelpSystem helpSystem = workbench.getHelpSystem();
            helpSystem.setHelp(composite, "com.branerix.ln.studio.apps.help.DuplicateMessagePage");
        }

    }

    /**
     * Check whether the Page is valid.
     * 
     * 
     * @return boolean
     */
    private boolean validatePage() {
        // Cleared first so a check that fails without setting its own message leaves no stale
        // text; checks run in order and the first failure ends the method.
        setErrorMessage(null);

        if (! super.sourceIsValid(getTdeMessage())){
            setErrorMessage("Source component " + txtSourceComponentCode.getText() + " has validation errors. Duplication not allowed. ");
            return false;
        }
        
        // Limits are reapplied on each run from the domain lengths.
        this.txtTargetComponentCode.setTextLimit(IFourglStudioDomain.MESSAGE_CODE.getLength());
        this.txtTargetComponentDesc.setTextLimit(IFourglStudioDomain.MESSAGE_DESCRIPTION.getLength());

        if (!isValidComponentName(txtTargetComponentCode.getText())) {
            return false;
        }
        
        if (!isValidPackage(txtTargetComponentCode.getText())) {
            return false;
        }

        // Codes of two characters or fewer fail: "AB" stops here, "ABC" goes on.
        // checkMessageExists skips its lookup under the same bound.
        if (txtTargetComponentCode.getText().length() <= 2) {
            return false;
        }

        // m_hasPermission and m_fglMessage belong to the superclass; in this class only the
        // focus-lost handler refreshes permission, so typing alone keeps the previous result.
        if (! m_hasPermission){
            setErrorMessage(m_fglMessage.messageText());
            return false;
        }

        //Check Message  
        if (isMessageRead() && ! isValidMessage()){
            // Reached only when a lookup ran for this text and found the code taken; before any
            // lookup, or for a short code, this check does not fire.
            setErrorMessage("Message " + txtTargetComponentCode.getText() + " already exists.");
            return false;
        }
        
        // setProblemMarkers copies description problems into the error message; any problem at all
        // fails the page, even one whose origin sets no message.
        List<Problem> list = ValidateTDE.validateDescriptionAndGetResults(txtTargetComponentDesc.getText(), ProblemOrigin.MessageDescription  );
        setProblemMarkers(list);
        if (list.size() > 0){
            return false;
        }        
        
        if (!isValidComponentDescription(txtTargetComponentDesc.getText(), true)) {
            return false;
        }

        return true;
    }

    /**
     * Set the Problem Markers.
     * 
     * @param list
     */
    private void setProblemMarkers(List<Problem> list) {
        
        // Each matching problem overwrites the error message, so the last MessageName or
        // MessageDescription problem in the list is the one shown: for [MessageName "a",
        // MessageDescription "b"] the page shows "b". Other origins are skipped, and an empty list
        // leaves the message untouched.
        Iterator<Problem> it = list.listIterator();
        
        while (true){
            if (! it.hasNext()){
                break;
            }
            
            Problem problem = it.next();
            String problemText = problem.getProblemText();
            
            switch (problem.getProblemOrigin()){
            case MessageName:
                this.setErrorMessage(problemText);
                break;
            case MessageDescription:
                this.setErrorMessage(problemText);
                break;
            default:
                break;
            }
        }
    }

    /**
     * Read-only row showing the name of the project that holds the selected file.
     */
    private void addProjectName() {

        new Label(composite, SWT.NONE).setText("Project:");

        projectName = new Text(composite, SWT.BORDER | SWT.SINGLE | SWT.READ_ONLY);
        projectName.setText(getSelectedResource().getProject().getName());

        gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
        projectName.setLayoutData(gridData);
    }

    private void addComponentType() {
        new Label(composite, SWT.NONE).setText("Component Type:");

        componentType = new Text(composite, SWT.BORDER | SWT.SINGLE | SWT.READ_ONLY);
        componentType.setText(getSwComponentType().getItemName());

        gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
        componentType.setLayoutData(gridData);
    }

    /**
     * Add the Source Component Code (Name).
     * 
     */
    private void addSourceComponentCode() {
        new Label(composite, SWT.NONE).setText("Source Name:");

        txtSourceComponentCode = new Text(composite, SWT.BORDER | SWT.SINGLE | SWT.READ_ONLY);
        // Both source and target fields start from the model's name, read once here; later writes
        // to the model do not change this read-only field.
        txtSourceComponentCode.setText(this.tdeMessage.name);

        gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
        txtSourceComponentCode.setLayoutData(gridData);
    }

    /**
     * Add the Source Component Description.
     * 
     */
    private void addSourceDescription() {
        new Label(composite, SWT.NONE).setText("Source Description:");

        txtSourceComponentDesc = new Text(composite, SWT.BORDER | SWT.SINGLE | SWT.READ_ONLY);
        
        txtSourceComponentDesc.setText(this.tdeMessage.description);

        gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
        txtSourceComponentDesc.setLayoutData(gridData);
    }

    /**
     * Add the Target Component Code (Name).
     * 
     */
    private void addTargetComponentCode() {
        new Label(composite, SWT.NONE).setText("Target &Name:");

        txtTargetComponentCode = new Text(composite, SWT.BORDER | SWT.SINGLE);
        // The listener below is attached after setText, so this initial text fires no modify
        // event; the listener calls validatePage, which reads txtTargetComponentDesc, not yet
        // created at this point.
        txtTargetComponentCode.setText(this.tdeMessage.name);

        txtTargetComponentCode.addModifyListener(new ModifyListener() {

            @Override
            public void modifyText(ModifyEvent e) {
                // Any edit invalidates the previous existence lookup. A fresh lookup then runs for
                // the new text.
                setValidMessage(false);
                setMessageRead(false);
                checkMessageExists();
                setPageComplete(validatePage());
                // The model takes the new code after validation whether or not the page is valid,
                // so it always holds the latest typed code.
                tdeMessage.name = txtTargetComponentCode.getText();
            }
        });

        // Puts the cursor in the target code when the page opens; the verify listener filters each
        // keystroke against the message code domain before the modify listener sees it.
        txtTargetComponentCode.setFocus();
        txtTargetComponentCode.addVerifyListener(getVerifyListener());
        txtTargetComponentCode.addFocusListener(this.getFocusListener());
        gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
        txtTargetComponentCode.setLayoutData(gridData);

    }

    /**
     * Get the Verify Listener.
     * 
     * @return verifyListener
     */
    private VerifyListener getVerifyListener() {
        if (this.verifyListener == null){
            this.verifyListener = new VerifyListener() {
                public void verifyText(VerifyEvent e) {
                    
                    // The check gets the field's text before the edit together with the event,
                    // which carries the inserted text and the range it replaces.
                    VerifyText verifyText = new VerifyText();
                    // Setting doit to false cancels the edit. A deletion arrives with empty text and
                    // passes.
                    e.doit = e.text.isEmpty() || verifyText.matchesDomain(txtTargetComponentCode.getText(), e, IFourglStudioDomain.MESSAGE_CODE);
                    
                }
            };
        }
        
        return this.verifyListener;
    }


    /**
     * Get the Focus Listener.
     * 
     * @return focusListener
     */
    private FocusListener getFocusListener() {
        // Built once and reused, like the verify listener; focusGained is empty, so only leaving
        // the field triggers the permission check.
        if (this.focusListener == null){
            this.focusListener = new FocusListener(){

                @Override
                public void focusGained(FocusEvent e) {
                }

                @Override
                public void focusLost(FocusEvent e) {
                    // The permission flag must be refreshed before validatePage reads it. The
                    // existence flags are already current: every edit looks the code up.
                    validateComponentPermission(txtTargetComponentCode.getText(), ComponentFileType.Message.getItemType());
                    setPageComplete(validatePage());
                }};
        }
        
        return focusListener;
    }

    /**
     * Add the Target Component Description.
     * 
     */
    private void addTargetDescription() {
        new Label(composite, SWT.NONE).setText("Target &Description:");

        txtTargetComponentDesc = new Text(composite, SWT.BORDER | SWT.SINGLE);
        txtTargetComponentDesc.setTextLimit(IFourglStudioDomain.MESSAGE_DESCRIPTION.getLength());
        // Set before the listener is attached, so no validation or model write happens for this
        // initial value.
        txtTargetComponentDesc.setText(this.tdeMessage.description);

        txtTargetComponentDesc.addModifyListener(new ModifyListener() {

            @Override
            public void modifyText(ModifyEvent e) {
                // Validation runs before the model is updated and reads the description straight
                // from the field.
                setPageComplete(validatePage());
                
                tdeMessage.description = txtTargetComponentDesc.getText();
                // Mirrors the text into the primary language translation so both copies of the
                // description agree.
                updatePrimaryDescription(txtTargetComponentDesc.getText());
            }

        });

        gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
        txtTargetComponentDesc.setLayoutData(gridData);

    }

    /**
     * updatePrimaryDescription
     * updates the description with the one available in the tab
     * for the primaryLanguage of the Project.
     * 
     * @param aDescription
     */
    private void updatePrimaryDescription(String aDescription) {
        // Project properties are looked up by project name on every call, so a change of primary
        // language is picked up at the next edit.
        ProjectProperties properties = ProjectProperties.instance(getSelectedResource().getProject().getName());
        primaryLanguage = properties.getPrimaryLanguage();
        
        List<MessageTranslation> tdeTrans = tdeMessage.getMessageTranslation();
        // With no translation list, or no row whose language equals the primary language code,
        // nothing changes; otherwise only the first matching row is updated and the loop stops.
        if (tdeTrans != null){

            Iterator<MessageTranslation> transIterator = tdeTrans.listIterator();
            
            while (true){
                if (! transIterator.hasNext()){
                    break;
                }
                MessageTranslation row = transIterator.next();
                
                if (primaryLanguage.getLanguageCode().equals(row.getLanguage())){
                    row.setDescription(aDescription);
                    break;
                }
            }
        }
    }

    /**
     * Revalidates the page.
     * 
     * @param event 
     */
    public void handleEvent(Event event) {
        // Revalidates only; it does not rerun the store lookup or refresh the permission flag.
        setPageComplete(validatePage());
    }

    /**
     * Read the TDE File of the selected resource.
     * 
     */
    private void setTde() {
        // A failing read is printed and swallowed, leaving tdeMessage null; the cast to DR_Message
        // sits inside the try, so a model of another type ends the same way.
        TDEFactory tdeFactory = new TDEFactory();
        IFile file = (IFile) getSelectedResource();

        try {
            this.setTdeMessage((DR_Message) tdeFactory.getTDEProperties(file));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return the selectedResource
     */
    private IResource getSelectedResource() {
        return selectedResource;
    }

    /**
     * @param selectedProject
     *            the selectedResource to set
     */
    private void setSelectedResource(IResource selectedProject) {
        this.selectedResource = selectedProject;
    }

    /**
     * @return the swComponentType
     */
    private ComponentFileType getSwComponentType() {
        return swComponentType;
    }

    /**
     * @param swComponentType
     *            the swComponentType to set
     */
    private void setSwComponentType(ComponentFileType swComponentType) {
        this.swComponentType = swComponentType;
    }

    public DR_Message getTdeMessage() {
        return tdeMessage;
    }

    /**
     * Read the CM to see if the Message already exists.
     * 
     */
    private void checkMessageExists() {
        
        // Too short to look up: marks the code not valid and returns without setting messageRead,
        // so validatePage's existence check stays silent; its own length check rejects the code
        // anyway.
        if (txtTargetComponentCode.getText().length() <= 2){
            setValidMessage(false);
            return;
        }
        
        // Both flags are set before the store call; the branch below then replaces validMessage
        // with the outcome, false when the store reports the code exists.
        setValidMessage(true);
        setMessageRead(true);
        
        // A store is created for the wizard's selected project on every lookup, and a lookup runs
        // on each edit of a target code longer than two characters.
        ICMStore cmStore = CMFactory.createCMStore(getWizardPage().getSelectedProject());
        
        if (! cmStore.exists(ComponentFileType.Message, txtTargetComponentCode.getText(), true)){
            setValidMessage(true);
        } else {
            setValidMessage(false);
        }
    }

    public void setTdeMessage(DR_Message tdeMessage) {
        this.tdeMessage = tdeMessage;
    }
    
    /**
     * Returns the owning wizard cast to DuplicateSwComponentWizard; the page must belong to that
     * wizard type, or the cast fails when a lookup runs.
     */
    private DuplicateSwComponentWizard getWizardPage() {
        return (DuplicateSwComponentWizard) this.getWizard();
    }

    /**
     * Read by validatePage together with isMessageRead to decide the already-exists error.
     */
    public boolean isValidMessage() {
        return validMessage;
    }

    public void setValidMessage(boolean validMessage) {
        this.validMessage = validMessage;
    }

    public boolean isMessageRead() {
        return messageRead;
    }

    public void setMessageRead(boolean messageRead) {
        this.messageRead = messageRead;
    }
}
