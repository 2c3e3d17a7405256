/*
 * Builds and checks the wizard page that copies an existing library under a new name and
 * description. The constructor loads the source module into tdeLibrary; createControl adds
 * read-only project, type and source rows, then editable target name and description fields
 * prefilled from the source. Name edits rerun checkTargetName, which asks the component store in
 * turn whether a library, table or session already uses the name, then revalidate and write the
 * name into tdeLibrary. Description edits only revalidate and write back the description. The
 * fields validLibrary, libraryRead and messageDuplicate carry the lookup outcome into
 * validatePage.
 */
package com.branerix.ln.studio.apps.ui.wizards;

import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Module;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.core.verify.VerifyText;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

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

public class DuplicateLibraryPage extends AbstractNewComponentPage {

    private IResource              selectedResource;

    // The swComponentType
    private ComponentFileType      swComponentType;

    // These are the input text fields.
    private Text                   projectName;
    private Text                   componentType;
    private Text                   txtSourceComponentCode;
    private Text                   txtSourceComponentDesc;
    private Text                   txtTargetComponentCode;
    /**
     * Edits here are copied into tdeLibrary.description after each revalidation.
     */
    private Text                   txtTargetComponentDesc;

    private Composite              composite;

    private GridData               gridData;
    private VerifyListener         verifyListener;

    // Holds the library to be copied
    private DR_Module                tdeLibrary;

    private FocusListener          focusListener;

    /**
     * True when no lookup in the last checkTargetName run matched; only read while libraryRead is
     * true.
     */
    private boolean                validLibrary;
    private boolean                libraryRead;
    /**
     * Set to "Library.", "Table." or "Session." by the lookup that matched and used as the tail of
     * the duplicate error. It is not reset when a later name is free, but it is shown only when
     * validLibrary is false.
     */
    private String                 messageDuplicate = "";

    protected DuplicateLibraryPage( IResource aResource, ComponentFileType aComponentType ) {

        // The page name is "selectComponent"; the title comes from the common UI plugin's resource
        // strings.
        super( "selectComponent",
               LNStudioCommonUIPlugin.getResourceString( "erp.software.component" ),
               "Duplicate a Library.",
               aResource.getProject() );

        // Set the selected project. Need this information when validating
        // the component code in the page.
        setSelectedResource( aResource );
        setSwComponentType( aComponentType );
        setTde();
    }

    public void createControl( Composite parent ) {

        // Start defining the project composite.
        composite = new Composite( parent, SWT.NONE );
        GridLayout compositeLayout = new GridLayout();
        compositeLayout.numColumns = 2;
        compositeLayout.makeColumnsEqualWidth = false;
        composite.setLayout( compositeLayout );
        GridData compGridData = new GridData();
        compGridData.horizontalAlignment = GridData.FILL;
        composite.setLayoutData( compGridData );

        // A source that could not be read stops the build here, before any target field or
        // listener exists.
        if ( sourceNotRead(composite, getTdeLibrary(), "Library", getSelectedResource()) ) {
            return;
        }

        addProjectName();

        addComponentType();

        addSourceComponentCode();

        addSourceDescription();

        addTargetComponentCode();

        // The description field must exist before validatePage runs, since validation sets its
        // text limit and reads its text.
        addTargetDescription();

        // The prefilled name is set before the modify listener is attached, so this is the first
        // lookup for it.
        checkTargetName();
        setPageComplete( validatePage() );
        setControl( composite );

        if ( composite != null ) {
            IWorkbench workbench = PlatformUI.getWorkbench();
            IWorkbenchHelpSystem helpSystem = workbench.getHelpSystem();
            helpSystem.setHelp( composite, "com.branerix.ln.studio.apps.help.DuplicateLibraryPage" ); //$NON-NLS-1$
        }

    }

    /**
     * Clears the error, then stops at the first failing check: license, source valid, script
     * source present, component name, package, module name, length over 5, permission, duplicate
     * name, description. Only the first failing check can leave a message. Example: "abcde" fails
     * the length test with no message of its own; "abcdef" found as a table shows "Component
     * abcdef already exists as Table.".
     */
    private boolean validatePage() {

        setErrorMessage( null );

        // check development license
        if ( !hasDevelopmentLicense() ) {

            return false;

        }

        if ( !super.sourceIsValid( getTdeLibrary() ) ) {

            // Duplication Not allowed
            setErrorMessage( "Source component " + txtSourceComponentCode.getText()
                             + " has validation errors. Duplication not allowed. " );

            return false;
        }

        txtTargetComponentCode.setTextLimit( IFourglStudioDomain.LIBRARY_CODE.getLength() );
        txtTargetComponentDesc.setTextLimit( IFourglStudioDomain.LIBRARY_DESCRIPTION.getLength() );

        // Check if Script source is available.
        if ( getTdeLibrary().Source.expression == null ) {
            // Duplication Not allowed

            setErrorMessage( "Script source of Source component "  + txtSourceComponentCode.getText() + " not available. Duplication not allowed. " );

            return false;
        }

        if ( !isValidComponentName( txtTargetComponentCode.getText() ) ) {

            return false;

        }

        if ( !isValidPackage( txtTargetComponentCode.getText() ) ) {

            return false;

        }


        if ( !isValidModule( txtTargetComponentCode.getText() ) ) {

            return false;

        }


        // Matches the cutoff in checkLibraryExists: 5 characters or fewer never reach a store
        // lookup.
        if ( txtTargetComponentCode.getText().length() <= 5 ) {

            return false;

        }

        if ( !this.m_hasPermission ) {

            setErrorMessage( m_fglMessage.messageText() );

            return false;

        }

        if ( isLibraryRead() ) {

            if ( !isValidLibrary() ) {

                setErrorMessage( "Component " + txtTargetComponentCode.getText() + " already exists as " + messageDuplicate );

                return false;

            }

        }

        // Checked last, so a name error always takes precedence over a description error.
        if ( !isValidComponentDescription( txtTargetComponentDesc.getText(), true ) ) {

            return false;

        }

        return true;

    }

    private void addProjectName() {

        Label lblProjectName = new Label( composite, SWT.NONE );
        lblProjectName.setText( "Project:" );

        projectName = new Text( composite, SWT.READ_ONLY | SWT.SINGLE | SWT.BORDER );
        projectName.setText( getSelectedResource().getProject().getName() );
        gridData = new GridData( SWT.FILL, SWT.FILL, true, false );
        projectName.setLayoutData( gridData );

    }

    private void addComponentType() {

        Label lblComponentType = new Label( composite, SWT.NONE );
        lblComponentType.setText( "Component Type:" );

        componentType = new Text( composite, SWT.READ_ONLY | SWT.SINGLE | SWT.BORDER );
        componentType.setText( getSwComponentType().getItemName() );

        gridData = new GridData( SWT.FILL, SWT.FILL, true, false );
        componentType.setLayoutData( gridData );

    }

    private void addSourceComponentCode() {

        Label lblSourceComponentCode = new Label( composite, SWT.NONE );
        lblSourceComponentCode.setText( "Source Name:" );

        txtSourceComponentCode = new Text( composite, SWT.READ_ONLY | SWT.SINGLE | SWT.BORDER );
        txtSourceComponentCode.setText( tdeLibrary.name );

        gridData = new GridData( SWT.FILL, SWT.FILL, true, false );
        txtSourceComponentCode.setLayoutData( gridData );

    }

    private void addSourceDescription() {

        Label lblSourceComponentDesc = new Label( composite, SWT.NONE );
        lblSourceComponentDesc.setText( "Source Description:" );

        txtSourceComponentDesc = new Text( composite, SWT.READ_ONLY | SWT.SINGLE | SWT.BORDER );
        txtSourceComponentDesc.setText( tdeLibrary.description );

        gridData = new GridData( SWT.FILL, SWT.FILL, true, false );
        txtSourceComponentDesc.setLayoutData( gridData );

    }

    private void addTargetComponentCode() {

        Label lblTargetComponentCode = new Label( composite, SWT.NONE );
        lblTargetComponentCode.setText( "Target &Name:" );

        // Layout data is set before the text here; setting the text before the modify listener is
        // attached means prefilling does not start a lookup.
        txtTargetComponentCode = new Text( composite, SWT.SINGLE | SWT.BORDER );

        gridData = new GridData( SWT.FILL, SWT.FILL, true, false );
        txtTargetComponentCode.setLayoutData( gridData );

        txtTargetComponentCode.setText( tdeLibrary.name );
        txtTargetComponentCode.addModifyListener( new ModifyListener() {
            public void modifyText( ModifyEvent e ) {

                // An edit discards the last lookup result, so a stale duplicate error is not
                // shown. Lookups run again for the new text.
                setValidLibrary( false );
                setLibraryRead( false );
                checkTargetName();
                setPageComplete( validatePage() );
                // Written after validation, so validatePage still sees the previous name in
                // tdeLibrary.
                tdeLibrary.name = txtTargetComponentCode.getText();
            }
        } );

        // Gives the only editable name field the initial focus; the focus listener is attached
        // afterwards.
        txtTargetComponentCode.setFocus();
        txtTargetComponentCode.addVerifyListener( getVerifyListener() );
        txtTargetComponentCode.addFocusListener( getFocusListener() );

    }

    /**
     * One listener is created lazily and shared for the page's lifetime.
     */
    private VerifyListener getVerifyListener() {
        if ( verifyListener == null ) {
            verifyListener = new VerifyListener() {

                public void verifyText( VerifyEvent e ) {

                    VerifyText verifier = new VerifyText();

                    // A deletion has empty e.text and passes.
                    e.doit = e.text.isEmpty() || verifier.matchesDomain( txtTargetComponentCode.getText(), e,
                                                     IFourglStudioDomain.LIBRARY_CODE );

                }

            };

        }
        return verifyListener;
    }

    private FocusListener getFocusListener() {
        if ( focusListener == null ) {
            focusListener = new FocusListener() {

                public void focusGained( FocusEvent e ) {}

                // The lookup flags are already current: every edit of the name runs checkTargetName.
                public void focusLost( FocusEvent e ) {

                    // Permission is checked on focus loss only; validatePage reads the outcome
                    // through m_hasPermission.
                    validateComponentPermission( txtTargetComponentCode.getText(), ComponentFileType.Library.getItemType() );

                    setPageComplete( validatePage() );

                }

            };

        }
        return focusListener;
    }

    private void addTargetDescription() {

        Label lblTargetComponentDesc = new Label( composite, SWT.NONE );
        lblTargetComponentDesc.setText( "Target &Description:" );

        txtTargetComponentDesc = new Text( composite, SWT.SINGLE | SWT.BORDER );
        txtTargetComponentDesc.setText( tdeLibrary.description );
        // Description edits revalidate the page but do not rerun the name lookups; the flags from
        // the last name edit stay in effect.
        txtTargetComponentDesc.addModifyListener( new ModifyListener() {
            public void modifyText( ModifyEvent e ) {

                setPageComplete( validatePage() );
                tdeLibrary.description = txtTargetComponentDesc.getText();
            }
        } );

        gridData = new GridData( SWT.FILL, SWT.FILL, true, false );
        txtTargetComponentDesc.setLayoutData( gridData );

    }

    public void handleEvent( Event event ) {
        setPageComplete( validatePage() );
    }

    private void setTde() {

        TDEFactory tdeFactory = new TDEFactory();
        // This cast is outside the try, so the resource must be an IFile. A module read failure is
        // printed here, and tdeLibrary keeps its previous value; createControl reports a null one.
        IFile file = (IFile) getSelectedResource();
        try {
            setTdeLibrary( (DR_Module) tdeFactory.getTDEProperties( file ) );
        }
        catch ( Exception e ) {

            e.printStackTrace();
        }

    }

    /**
     * Holds the constructor's resource; setTde casts it to IFile and the project row shows its
     * project.
     */
    private IResource getSelectedResource() {
        return selectedResource;
    }

    private void setSelectedResource( IResource selectedProject ) {
        this.selectedResource = selectedProject;
    }

    private ComponentFileType getSwComponentType() {
        return swComponentType;
    }

    private void setSwComponentType( ComponentFileType swComponentType ) {
        this.swComponentType = swComponentType;
    }

    /**
     * @return the tdeLibrary
     */
    public DR_Module getTdeLibrary() {
        return tdeLibrary;
    }

    /**
     * @param tdeModule the tdeLibrary to set
     */
    public void setTdeLibrary( DR_Module tdeModule ) {
        this.tdeLibrary = tdeModule;
    }

    /**
     * Names of 5 characters or fewer set validLibrary false and leave libraryRead unchanged, so
     * checkTargetName skips the table and session lookups and no duplicate message appears.
     * Example: "abcde" after an edit leaves libraryRead false, and validatePage fails at its
     * length test instead.
     */
    private void checkLibraryExists() {

        if ( txtTargetComponentCode.getText().length() <= 5 ) {
            setValidLibrary( false );

            return;
        }
        setValidLibrary( true );
        setLibraryRead( true );
        // Unlike the label page, the store comes from this page's own project.
        ICMStore cmStore = CMFactory.createCMStore( getProject() );
        boolean fileExists = cmStore.exists( ComponentFileType.Library, txtTargetComponentCode.getText(), true );
        if ( fileExists == false ) {
            setValidLibrary( true );

        }
        else {
            // Records which kind matched, for the error text in validatePage.
            messageDuplicate = "Library.";
            setValidLibrary( false );

        }

    }

    /**
     * The lookups run in order: library, then table, then session. Each later lookup runs only
     * while the name is still free, so the first match decides messageDuplicate. validLibrary is
     * true after checkLibraryExists only if it accepted a name longer than 5 characters; that is
     * why the table and session lookups skip the length test.
     */
    private void checkTargetName() {
        checkLibraryExists();
        if ( isValidLibrary() ) {
            checkLibraryExistsAsTable();
        }
        if ( isValidLibrary() ) {
            checkLibraryExistsAsSession();
        }
    }

    /**
     * Reached only when the library and table lookups both found nothing; a match here names the
     * session as the conflict.
     */
    private void checkLibraryExistsAsSession() {

        setLibraryRead( true );
        ICMStore cmStore = CMFactory.createCMStore( getProject() );
        boolean fileExists = cmStore.exists( ComponentFileType.Session, txtTargetComponentCode.getText(), true );
        if ( fileExists == false ) {
            setValidLibrary( true );

        }
        else {
            messageDuplicate = "Session.";
            setValidLibrary( false );

        }

    }

    /**
     * Runs only after the library lookup found the name free and the name is longer than 5
     * characters.
     */
    private void checkLibraryExistsAsTable() {

        setLibraryRead( true );
        ICMStore cmStore = CMFactory.createCMStore( getProject() );
        boolean fileExists = cmStore.exists( ComponentFileType.Table, txtTargetComponentCode.getText(), true );

        if ( fileExists == false ) {
            setValidLibrary( true );

        }
        else {
            // A table match stops checkTargetName before the session lookup, so "Table." stays as
            // the reported kind.
            messageDuplicate = "Table.";
            setValidLibrary( false );

        }

    }

    /**
     * @return the validLibrary
     */
    public boolean isValidLibrary() {
        // Meaningful only together with isLibraryRead; before any lookup for the current text it
        // is false.
        return validLibrary;
    }

    /**
     * @param validLibrary the validLibrary to set
     */
    public void setValidLibrary( boolean validLibrary ) {
        this.validLibrary = validLibrary;
    }

    /**
     * @return the libraryRead
     */
    public boolean isLibraryRead() {
        // False after every name edit until checkTargetName reaches the store for the new text.
        return libraryRead;
    }

    /**
     * @param libraryRead the libraryRead to set
     */
    public void setLibraryRead( boolean libraryRead ) {
        this.libraryRead = libraryRead;
    }

}
