/*
 * Builds the wizard page that collects a new Function's name and description and decides after
 * each edit whether the wizard may continue. Each edit to the name clears two flags, validFunction
 * and libraryRead. When focus leaves the name, the permission check and a configuration-store
 * lookup run, and the lookup sets the flags again. validatePage copies the current name and
 * description into the wizard, then reads the flags together with the base-class checks, and
 * reports the first failing rule as the page error. Description edits only trigger revalidation.
 */
package com.branerix.ln.studio.apps.ui.wizards;

import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.core.verify.VerifyText;

import org.eclipse.core.resources.IProject;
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
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * The Class NewFunctionPage.
 */
public class NewFunctionPage extends AbstractNewComponentPage implements Listener {

    /** The composite. */
    private Composite composite;

    /** The vf. */
    private VerifyListener vf;

    /** The fc. */
    private FocusListener fc;

    /** The grp function. */
    private Group grpFunction;

    /** The txt function code. */
    private Text txtFunctionCode;

    /** The txt function desc. */
    private Text txtFunctionDesc;

    /** The grid data. */
    private GridData gridData;

    /** The valid function. */
    private boolean validFunction;

    /** The function read. */
    private boolean libraryRead = false;

    /**
     * Instantiates a new new function page.
     * 
     * @param aProject the a project
     */
    protected NewFunctionPage(IProject aProject) {
        super(FourglStudioFileExtensions.ComponentFileType.Function.getItemName(), "Function Properties",
                "Create a new Function.", aProject);
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets .Composite)
     */
    public void createControl(final Composite parent) {
        // Create composites
        composite = new Composite(parent, SWT.NONE);
        // Two columns of independent width, and the page's layout data makes the composite fill
        // horizontally.
        final GridLayout compositeLayout = new GridLayout();
        compositeLayout.numColumns = 2;
        compositeLayout.makeColumnsEqualWidth = false;
        composite.setLayout(compositeLayout);
        final GridData compGridData = new GridData();
        compGridData.horizontalAlignment = GridData.FILL;
        composite.setLayoutData(compGridData);

        addFunctionGroup();

        // Validation runs once before any edit, so Next/Finish start disabled when the prefilled
        // name already fails a rule, for example a name shorter than six characters.
        setPageComplete(validatePage());
        setControl(composite);

        // Set Help
        if (composite != null) {
            // Attaches the page's context help id to the composite, so workbench help for this
            // page opens that topic.
            final IWorkbench wb = PlatformUI.getWorkbench();
            final IWorkbenchHelpSystem hs = wb.getHelpSystem();
            hs.setHelp(composite, "com.branerix.ln.studio.apps.help.NewFunctionPage");
        }
    }

    @Override
    public void setVisible(final boolean visible) {
        super.setVisible(visible);
        // Each time the page is shown, focus goes to the name field with the caret after the
        // prefilled text, so typing continues at the end.
        if (visible) {
            txtFunctionCode.setFocus();
            txtFunctionCode.setSelection(txtFunctionCode.getText().length());
        }
    }

    /**
     * Adds the function group.
     */
    private void addFunctionGroup() {
        grpFunction = new Group(composite, SWT.NONE);
        grpFunction.setText("Function");
        final GridLayout gl = new GridLayout();
        gl.numColumns = 3;
        grpFunction.setLayout(gl);
        // The gridData field is reassigned by each add method, and every control gets its own
        // GridData instance, since SWT layout data must not be shared between controls.
        gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        gridData.horizontalSpan = 3;
        grpFunction.setLayoutData(gridData);

        // Each row is a one-column label plus a text with horizontalSpan 2, which fills the three
        // columns of the group.
        addComponentCode(grpFunction);
        addComponentDescription(grpFunction);
    }

    /**
     * Adds the component code.
     * 
     * @param composite the composite
     */
    private void addComponentCode(final Composite composite) {

        new Label(composite, SWT.NONE).setText("&Name:");

        txtFunctionCode = new Text(composite, SWT.BORDER | SWT.SINGLE);
        // The text limit is the FUNCTION_CODE domain length, so the verify listener never sees
        // longer input.
        txtFunctionCode.setTextLimit(IFourglStudioDomain.FUNCTION_CODE.getLength());
        // The prefill is set before any listener is attached, so it is not domain-checked and does
        // not call validatePage, which would otherwise read txtFunctionDesc while it is still
        // null.
        txtFunctionCode.setText(detectCurrentPackageAndModule());
        txtFunctionCode.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(final ModifyEvent e) {
                // Any change to the name discards the earlier lookup result: with libraryRead
                // false, validatePage skips the already-exists rule until focus leaves the field
                // again.
                setValidFunction(false);
                setFunctionRead(false);
                setPageComplete(validatePage());
            }
        });

        // Both listeners are single cached instances, created on first request.
        txtFunctionCode.addVerifyListener(getVerifyListener());
        txtFunctionCode.addFocusListener(getFocusListener());
        gridData = new GridData();
        gridData.horizontalSpan = 2;
        gridData.widthHint = 200;
        txtFunctionCode.setLayoutData(gridData);

    }

    /**
     * Adds the component description.
     * 
     * @param composite the composite
     */
    private void addComponentDescription(final Composite composite) {

        new Label(composite, SWT.NONE).setText("&Description:");
        txtFunctionDesc = new Text(composite, SWT.BORDER | SWT.SINGLE);
        txtFunctionDesc.setTextLimit(IFourglStudioDomain.FUNCTION_DESCRIPTION.getLength());
        txtFunctionDesc.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(final ModifyEvent e) {
                // The description has no store lookup, so its edits only revalidate.
                setPageComplete(validatePage());
            }
        });
        gridData = new GridData();
        gridData.widthHint = 200;
        gridData.horizontalSpan = 2;
        txtFunctionDesc.setLayoutData(gridData);
    }

    /**
     * Gets the verify listener.
     * 
     * @return the verify listener
     */
    private VerifyListener getVerifyListener() {
        // Created once and kept in vf, so repeated calls return the same listener.
        if (vf == null) {
            vf = new VerifyListener() {

                public void verifyText(final VerifyEvent e) {

                    final VerifyText vt = new VerifyText();
                    // A mismatch of the text after the edit with the FUNCTION_CODE domain cancels the
                    // keystroke; deletions pass.
                    e.doit = e.text.isEmpty() ||
                            vt.matchesDomain(txtFunctionCode.getText(), e,
                                    IFourglStudioDomain.FUNCTION_CODE);
                }
            };
        }
        return vf;
    }

    /**
     * Gets the focus listener.
     * 
     * @return the focus listener
     */
    private FocusListener getFocusListener() {
        if (fc == null) {
            fc = new FocusListener() {

                public void focusGained(final FocusEvent e) {
                    // NOP
                }

                // The permission check and the store lookup both run before validatePage, so the
                // flags that checkFunctionExists sets are current when the page is revalidated.
                public void focusLost(final FocusEvent e) {
                    validateComponentPermission(txtFunctionCode.getText(),
                            FourglStudioFileExtensions.ComponentFileType.Function.getItemType());
                    checkFunctionExists();
                    setPageComplete(validatePage());
                }
            };
        }
        return fc;
    }

    /**
     * Validates the page input.
     * 
     * @return true, if the page is valid
     */
    protected boolean validatePage() {

        // Clears the previous error. Each rule below returns on failure, so only the first failing
        // rule is reported, and the base-class checks are left to set their own messages.
        setErrorMessage(null);

        // The wizard receives the current name and description before any rule runs, so it holds
        // them even while the page is invalid.
        getWizardPage().setComponentName(txtFunctionCode.getText());
        getWizardPage().setComponentDescription(txtFunctionDesc.getText());

        if (!hasDevelopmentLicense()) {
            return false;
        }

        if (!isValidComponentName(txtFunctionCode.getText())) {
            return false;
        }

        if (!isValidPackage(txtFunctionCode.getText())) {
            return false;
        }

        if (!isValidModule(txtFunctionCode.getText())) {
            return false;
        }

        // Names need at least six characters: "abcdef" (6) passes, "abcde" (5) fails.
        if (txtFunctionCode.getText().length() <= 5) {
            setErrorMessage("Length of name not valid (min 6 char).");
            return false;
        }

        if (!m_hasPermission) {
            setErrorMessage(m_fglMessage.messageText());
            return false;
        }

        // A duplicate is reported only after a lookup. libraryRead true with validFunction false
        // means the store already has this name. Before the first focus loss after an edit,
        // libraryRead is false and this rule is skipped.
        if (isFunctionRead() && !isValidFunction()) {
            setErrorMessage("Function " + txtFunctionCode.getText() + " already exists");
            return false;
        }

        // Rejects a name that contains $, &, a backslash, a slash or a tilde anywhere, for example
        // "tcfoo$01".
        if (txtFunctionCode.getText().indexOf("$") > -1 || txtFunctionCode.getText().indexOf("&") > -1
                || txtFunctionCode.getText().indexOf("\\") > -1 || txtFunctionCode.getText().indexOf("/") > -1
                || txtFunctionCode.getText().indexOf("~") > -1) {
            setErrorMessage("illegal character.");
            return false;
        }

        if (!isValidComponentDescription(txtFunctionDesc.getText(), true)) {
            return false;
        }

        return true;
    }

    /**
     * Gets the wizard page.
     * 
     * @return the wizard page
     */
    private NewSwComponentWizard getWizardPage() {
        // getWizard() is cast here, so this page must be hosted by a NewSwComponentWizard, or a
        // ClassCastException is raised.
        return (NewSwComponentWizard) getWizard();
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.swt.widgets.Listener#handleEvent(org.eclipse.swt.widgets.Event)
     */
    public void handleEvent(final Event event) {
        // Generic SWT events routed to this page only revalidate it.
        setPageComplete(validatePage());
    }

    /**
     * Check function exists.
     */
    private void checkFunctionExists() {

        // Names of five characters or fewer skip the store call and only clear validFunction.
        if (txtFunctionCode.getText().length() <= 5) {
            setValidFunction(false);
            return;
        }
        // Marked as read before the lookup, so validatePage treats validFunction as the lookup's
        // answer.
        setFunctionRead(true);
        final ICMStore cmStore = CMFactory.createCMStore(getProject());
        // Asks the project's configuration store whether a Function with this name exists. If it
        // does not, the name is free and validFunction becomes true.
        if (!cmStore.exists(FourglStudioFileExtensions.ComponentFileType.Function, txtFunctionCode.getText(), true)) {
            setValidFunction(true);

        } else {
            setValidFunction(false);
        }

    }

    /**
     * Checks if is valid function.
     * 
     * @return true, if is valid function
     */
    public boolean isValidFunction() {
        return validFunction;
    }

    /**
     * Sets the valid function.
     * 
     * @param validFunction the new valid function
     */
    public void setValidFunction(final boolean validFunction) {
        this.validFunction = validFunction;
    }

    /**
     * Checks if is function read.
     * 
     * @return true, if is function read
     */
    public boolean isFunctionRead() {
        // This getter and its setter are named for the function but read and write the field
        // libraryRead.
        return libraryRead;
    }

    /**
     * Sets the function read.
     * 
     * @param libraryRead the new function read
     */
    public void setFunctionRead(final boolean libraryRead) {
        this.libraryRead = libraryRead;
    }
}
