/*
 * Wizard page that collects a name, a description and an optional import file for a new additional
 * file in a project, and keeps the page's completion state in step with validation. createControl
 * builds a two-column composite holding a three-column group of name, description and import-file
 * rows, runs one validation, then reads the project's development environment to decide whether
 * in-context models are allowed. Name edits, focus loss, browse selections and generic events all
 * call validatePage, which stops at the first failing check and shows its message. The
 * validAdditionalFile and additionalFileRead flags carry the repository lookup result between
 * validations, and editing the name clears both.
 */
package com.branerix.ln.studio.apps.ui.wizards;

import com.branerix.ln.studio.apps.proxy.FourglFileIo;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.core.FourglstudioEnums.InContextModelType;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.AdditionalFileType;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.core.verify.VerifyText;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IProject;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * Registered as a generic SWT Listener; handleEvent simply revalidates the page and updates its
 * completion state.
 */
public class NewAdditionalFilePage extends AbstractNewComponentPage implements Listener
{

	// assigned
	private Composite	composite;
	/**
	 * Built lazily by getVerifyListener, so the name field gets a single shared instance.
	 */
	private VerifyListener vf;
	/**
	 * Built lazily by getFocusListener; on focus loss it may fill the description before
	 * revalidating.
	 */
	private FocusListener fc; 	// for dynamically check if resource exist

	// created
	private Group grpAddFile;
	private Label lblFile;
	private Text txtImportFile;
    private Text txtAdditionalFileName;
    private Text txtAdditionalFileDesc;
    private Button btnOpenFileDialog;
    /**
     * Start folder for the browse dialog; after a successful pick it becomes the folder last
     * browsed, so the next dialog opens there.
     */
    private String m_filePath; // Working directory

    /**
     * Reused by each field adder, which assigns a fresh instance before setting layout data, so no
     * two controls share one object.
     */
    private GridData gridData;

    /**
     * True only when checkAdditionalFileExists looked up a name longer than five characters and
     * the store held no additional file with it.
     */
    private boolean validAdditionalFile;
    /**
     * Marks that the repository lookup has run for the current name; the name's modify listener
     * resets it.
     */
    private boolean additionalFileRead = false;

    /**
     * Stays false unless the project's environment has the capability; createControl sets it after
     * the first validation, so that pass treats in-context models as unsupported.
     */
    private boolean supportsInContextModeler = false;

    /**
     * Constructor.
     */
    protected NewAdditionalFilePage( IProject aProject )
    {
    	super( ComponentFileType.Additional.getItemName(),
    		"Additional File Properties",
    		"Create a new Additional File.",
    		aProject );
    }

    /**
     * Create the controls.
     */
    @Override
    public void createControl(Composite parent) {

    	// retrieve component attachment path
    	m_filePath = FourglstudioUiPlugin.getAdditionalFileAttachmentPath(getProject().getName(), "");

    	// Create main composite
        composite = new Composite(parent, SWT.NONE);
        GridLayout compositeLayout = new GridLayout();
        compositeLayout.numColumns = 2;
        compositeLayout.makeColumnsEqualWidth = false;
        composite.setLayout(compositeLayout);

        GridData compGridData = new GridData();
        compGridData.horizontalAlignment = GridData.FILL;
        composite.setLayoutData(compGridData);

        addAdditionalFileGroup();

    	// validate initial state
        setPageComplete(validatePage());

    	// Main Composite
	    setControl(composite);
	    // Registers a context help id for the page's composite with the workbench help system.
	    if (composite != null) {
	    	IWorkbench wb = PlatformUI.getWorkbench();
    		IWorkbenchHelpSystem hs = wb.getHelpSystem();
    		hs.setHelp(composite, "com.branerix.ln.studio.apps.help.NewAdditionalFilePage"); //$NON-NLS-1$
	    }

	    // A null properties object leaves in-context model support off; the capability key is the
	    // development environment followed by "_admin".
	    ProjectProperties properties = ProjectProperties.instance(getProject());
	    if (properties != null) {
	    	if (FourglStudioCapabilities.Capability.supportsInContextModeler.hasCapability(""+properties.getDevelopmentEnvironment()+"_admin")) {
	    		supportsInContextModeler = true;
	    	}
	    }
    }

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (visible) {
			// Places the caret after the prefilled text so typing extends it rather than replacing
			// it.
			txtAdditionalFileName.setFocus();
			txtAdditionalFileName.setSelection(txtAdditionalFileName.getText().length());			
		}
	}

    /**
     * Add additional file group
     */
    private void addAdditionalFileGroup() {

    	grpAddFile = new Group(composite, SWT.NONE);
    	grpAddFile.setText("Additional File"); //$NON-NLS-1$
    	GridLayout gl = new GridLayout();
    	gl.numColumns = 3;
    	grpAddFile.setLayout(gl);

    	gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
    	gridData.horizontalSpan = 3;
    	grpAddFile.setLayoutData(gridData);

    	// Each adder creates exactly three cells (label, text, then filler or button), so calling
    	// them in this order gives one row per field in the three-column grid.
    	addComponentCode(grpAddFile);
    	addComponentDescription(grpAddFile);
    	addImportFile(grpAddFile);

    }
    /**
     * Add component code field
     */
    private void addComponentCode(Composite composite) {

    	// Create Component Code Label and Text
    	Label lbl = new Label(composite, SWT.NONE);
    	lbl.setText("&Name:"); //$NON-NLS-1$

    	txtAdditionalFileName = new Text( composite, SWT.SINGLE | SWT.BORDER );
    	// Limit comes from the additional-file code domain, so the field cannot hold more
    	// characters than that domain allows.
    	txtAdditionalFileName.setTextLimit(IFourglStudioDomain.ADDITIONAL_FILE_CODE.getLength());    	
    	txtAdditionalFileName.setText( detectCurrentPackageAndModule() );
    	txtAdditionalFileName.addModifyListener( new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {

    			// Any name edit invalidates the earlier repository lookup, forcing validatePage to
    			// redo it for the new text.
    			setValidAdditionalFile(false);
    			setAdditionalFileRead(false);

				setPageComplete( validatePage() );
			}} );
    	// The verify listener drops keystrokes outside the domain; the focus listener may rewrite
    	// the description.
    	txtAdditionalFileName.addVerifyListener(getVerifyListener());
    	txtAdditionalFileName.addFocusListener(getFocusListener());

        gridData = new GridData();
        gridData.widthHint = 300;
        txtAdditionalFileName.setLayoutData(gridData);

    	// blank filler
    	lbl = new Label(composite, SWT.NONE);
    }
    /**
     * Add component description field
     */
    private void addComponentDescription(Composite composite) {

    	// Create Component Description Label and Text
    	Label lbl = new Label(composite, SWT.NONE);
    	lbl.setText("&Description:"); //$NON-NLS-1$

    	txtAdditionalFileDesc = new Text( composite, SWT.SINGLE | SWT.BORDER );
    	txtAdditionalFileDesc.setTextLimit(IFourglStudioDomain.ADDITIONAL_FILE_DESCRIPTION.getLength());
    	// The description is validated only when the field loses focus, not on each keystroke.
    	txtAdditionalFileDesc.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				setPageComplete(validatePage());
			}
		});

        gridData = new GridData();
        gridData.widthHint = 300;
        txtAdditionalFileDesc.setLayoutData(gridData);

        lbl = new Label(composite, SWT.NONE);
    }

    /**
     * Add file to be imported
     */
    private void addImportFile(Composite composite) {

    	// Create import file field
    	lblFile = new Label(composite, SWT.NONE);
    	lblFile.setText("Import from file:"); //$NON-NLS-1$

        // Text box: display import file
        txtImportFile = new Text( composite, SWT.SINGLE | SWT.BORDER );
		// Import path changes, typed or set by the browse button, trigger revalidation.
		txtImportFile.addModifyListener( new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				setPageComplete( validatePage() );
			}} );
        gridData = new GridData();
        gridData.widthHint = 300;
        txtImportFile.setLayoutData(gridData);

        // Button: browse resource from filesystem
        btnOpenFileDialog = new Button(composite, SWT.PUSH);
        btnOpenFileDialog.setText("Browse..."); //$NON-NLS-1$
        btnOpenFileDialog.addSelectionListener(getOpenFileDialogButtonListener());
    }

    /**
     * Interface SWT 'browse' button pressed.
     */
    private SelectionListener getOpenFileDialogButtonListener() {
    	SelectionListener sl = new SelectionListener() {

    		/**
    		 * If browsing, set selected import file.
    		 */
			@Override
			public void widgetSelected(SelectionEvent e) {

				// The dialog is parented to the active workbench window's shell and only opens
				// existing files.
				FileDialog fd = new FileDialog( PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
						SWT.OPEN );
				fd.setFilterPath( m_filePath );

				String selectedFile = fd.open();
				if ( selectedFile != null ) {

					// Null means the dialog was cancelled, in which case nothing changes.
					m_filePath = fd.getFilterPath();
					txtImportFile.setText( selectedFile );

					// A name of five characters or fewer gets the chosen file's base name
					// appended, e.g. "abcde" plus "C:\data\report.txt" gives "abcdereport.txt";
					// setText fires the modify listener, which clears the lookup flags.
					if (txtAdditionalFileName.getText().length()<=5){
						txtAdditionalFileName.setText(txtAdditionalFileName.getText()+(new File(selectedFile)).getName());
					}

					setPageComplete( validatePage() );
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				// nothing
			}
		};

		return sl;
    }
    
    /**
     * Verify listener for additional file name
     * - Only text matching the domain is allowed
     */
    private VerifyListener getVerifyListener(){
    	
    	// Created once and cached, so repeated calls return the same listener.
    	if (vf == null) {
	    	vf = new VerifyListener() {
	    		@Override
	    		public void verifyText(VerifyEvent e){
	    			// Domain match
	    			VerifyText vt = new VerifyText();
	   				// A false result drops the keystroke. Deletions bring empty text and pass.
	   				e.doit = e.text.isEmpty() || vt.matchesDomain(txtAdditionalFileName.getText(), e, IFourglStudioDomain.ADDITIONAL_FILE_CODE);
	    		 }
	    	};
    	}
    	return vf;
    }
    
    /**
     * Focus listener for additional file name
     * - Prepare a proper description when name is an InContext Model 
     * - Validate the page
     */
    private FocusListener getFocusListener(){
    	
    	if (fc == null) {
	    	fc = new FocusListener() {
		    	@Override
		    	public void focusGained(FocusEvent event) {
		    	}
		    	@Override
		    	public void focusLost(FocusEvent event) {

		    		// Only table and session types count as in-context model names; any other
		    		// result leaves the description untouched.
		    		InContextModelType icmt = InContextModelType.getTypeFromFileName(txtAdditionalFileName.getText());
		    		boolean isInContextModelName =  (icmt == InContextModelType.table ||
	    				icmt == InContextModelType.session);

					// Overwrites whatever description the user typed: every occurrence of "." plus
					// the type's extension is removed from the name, and the result reads
					// "Implementation Model for <type description> <remaining name>".
					if ( supportsInContextModeler && isInContextModelName ) {
						String modelName = String.format("%s %s", icmt.getDescription(),
								txtAdditionalFileName.getText().replace("."+icmt.getFileExtension(), ""));

						txtAdditionalFileDesc.setText( String.format("Implementation Model for %s", 
								modelName));
					}

		    		// Page validation
		    		setPageComplete( validatePage() );
		    	}
		    };
	    }

    	return fc;
    }

    /**
     * Validate page
     *
     * @return boolean valid
     */
	protected boolean validatePage() {

    	// Set no error message
    	setErrorMessage( null );
    	// Re-enabled on every pass; only an accepted in-context model name disables it again
    	// further down.
    	txtAdditionalFileDesc.setEnabled(true);
    	// Name and description reach the wizard before any check runs, so the wizard holds the
    	// current text even when the page is invalid.
    	getWizardPage().setComponentName( txtAdditionalFileName.getText() );
    	getWizardPage().setComponentDescription( txtAdditionalFileDesc.getText() );

    	// allowed characters
    	if (isValidComponentName(txtAdditionalFileName.getText()) == false){
    			return false;
    	}
    	if (isValidPackage(txtAdditionalFileName.getText()) == false){
    			return false;
    	}
    	if (isValidModule(txtAdditionalFileName.getText()) == false){
    			return false;
    	}
    	// Five characters or fewer fail, e.g. "abcde" is rejected and "abcdef" passes on to the
    	// next check.
    	if (txtAdditionalFileName.getText().length() <= 5){
    		setErrorMessage( "Length of name not valid (min 6 char)." ); //$NON-NLS-1$
    		return false;
    	}

    	/*
    	 * InContext Model specific checking
		 * 
		 * - they are excluded from 'import from file'
		 * - parent component must exist
		 */
		InContextModelType icmt = InContextModelType.getTypeFromFileName(txtAdditionalFileName.getText());

		boolean isInContextModelName =  (icmt == InContextModelType.table || icmt == InContextModelType.session);
		
		if (isInContextModelName) {
			if (!supportsInContextModeler) {
				setErrorMessage( "InContext Model not supported in this version." );
				return false;
			}

			// Removing the type's extension leaves the parent component code, which must already
			// exist in the configuration management store.
			String cName = txtAdditionalFileName.getText().replace("."+icmt.getFileExtension(), "");
			if (!componentExists(icmt, cName)) {
				setErrorMessage( String.format("%s does not exist. Cannot create InContext Model.",
						icmt.getDescription()) );
				return false;
			}
			// Disabled because the focus listener generates the description for in-context models.
			txtAdditionalFileDesc.setEnabled(false);
		}
		
		/*
		 * B-Flow test script / test case specific checking
		 * 
		 * - they are excluded from 'import from file'
		 */
		boolean isBFlowName = txtAdditionalFileName.getText().endsWith("."+AdditionalFileType.BFlowTestScript.getItemExtension()) ||
				txtAdditionalFileName.getText().endsWith("."+AdditionalFileType.BFlowTestCase.getItemExtension());

		// For most of extensions a file has to exist on filesystem		
    	if( !isInContextModelName && !isBFlowName && !fileExistOnFileSystem() ) { 
    		// Names that are neither in-context models nor B-Flow test script or test case names
    		// need an import file that exists on disk.
    		setErrorMessage( "File "+txtImportFile.getText()+" not found on filesystem."); //$NON-NLS-1$ //$NON-NLS-2$
			return false;
    	}

    	// Check user permission
    	validateComponentPermission(txtAdditionalFileName.getText(), ComponentFileType.Additional.getItemType());
    	// Reads the inherited permission flag and message after the permission check for this name
    	// and the additional type.
    	if (  m_hasPermission == false ) {
    		setErrorMessage( m_fglMessage.messageText() );
   			return false;
    	}

		// check if file is valid
		checkAdditionalFileExists();

		// The length check above guarantees the lookup ran and set the read flag, so this fails
		// exactly when the store already holds an additional file with this name.
		if (isAdditionalFileRead() && !isValidAdditionalFile()) {
			setErrorMessage( "Additional File " + txtAdditionalFileName.getText() + " already exists" ); //$NON-NLS-1$ //$NON-NLS-2$
			return false;
		}

    	// check for the desciption
    	if( isValidComponentDescription(txtAdditionalFileDesc.getText(), true) == false) {
    		return  false;
    	}

    	// Reached only when every check passed and no error message is set.
    	return true;
    }

    @Override
	protected boolean isValidComponentName(String sComponentName) {
    	boolean legal = true;
    	// Any occurrence of $, /, ~, &, <, >, comma, semicolon, colon, double quote, braces, |,
    	// backtick, single quote, ^, * or a space rejects the name; the pattern is compiled on
    	// every call.
    	Pattern p=Pattern.compile("[$\\/~&<>,;:\"{}|`'^* ]");
        Matcher m=p.matcher(sComponentName);
        boolean b=m.find();

        if (b){
        	setErrorMessage( "Illegal character present in Name." );
        	legal = false;
        }

        return legal;
    }
    /**
     * Maps the in-context type to the matching component type and asks a newly created store
     * whether that component exists; any type other than session or table yields false.
     */
    private boolean componentExists(InContextModelType icmt, String sComponentName){
    	
    	boolean fileExists = false;
    	
		// check if parent component exist using Configuration Management
		ICMStore cmStore = CMFactory.createCMStore(getProject());

		switch (icmt)
		{
		case session:
			if (cmStore.exists(ComponentFileType.Session, sComponentName, true)) {
				fileExists = true;
			}
			break;
		case table:
			if (cmStore.exists(ComponentFileType.Table, sComponentName, true)) {
				fileExists = true;
			}
			break;
		default:
			break;
		}
    	
    	return fileExists;
    }

    /**
     * Get the wizard
     */
	private NewSwComponentWizard getWizardPage() {
		// Casts the owning wizard, so this page only works inside a NewSwComponentWizard.
		return (NewSwComponentWizard) this.getWizard();
	}


	@Override
	public void handleEvent(Event event) {
		// Any event routed here revalidates, whatever its type.
		setPageComplete(validatePage());
	}

	/**
     * Check if import file exists on filesystem
     */
    private boolean fileExistOnFileSystem() {

    	String fullFileName = txtImportFile.getText();

    	// Only a result of exactly 1 counts as existing; any other return value, including for an
    	// empty path, means not found.
    	if ( FourglFileIo.fileExistOnFileSystem(fullFileName) == 1 ) {
    		return true;
    	}

    	return false;
    }

    /**
     * Check if Additional File exist
     */
    private void checkAdditionalFileExists() {

    	// Short names only clear the valid flag and leave the read flag as it was.
    	if (txtAdditionalFileName.getText().length()<=5){
    		setValidAdditionalFile(false);
    	}
    	else {
    		setAdditionalFileRead(true);

    		// check if Additional File exist using Configuration Management
    		ICMStore cmStore = CMFactory.createCMStore(getProject());
    		// A name missing from the store is free to use, so the flag becomes true; a name
    		// already stored makes it false.
    		if (!cmStore.exists(ComponentFileType.Additional, txtAdditionalFileName.getText(), true)) {
    			setValidAdditionalFile(true);
    		}
    		else {
    			setValidAdditionalFile(false);
    		}
    	}

    }

    public boolean isValidAdditionalFile() {
    	return validAdditionalFile;
    }
    public void setValidAdditionalFile(boolean validAdditionalFile) {
    	this.validAdditionalFile = validAdditionalFile;
    }
    public boolean isAdditionalFileRead() {
    	return additionalFileRead;
    }
    public void setAdditionalFileRead(boolean libraryRead) {
    	this.additionalFileRead = libraryRead;
    }

    /**
     * Get import filename
     */
    public String getImportFile() {
    	// Returns the raw field text, which may be empty for in-context model and B-Flow names.
    	return txtImportFile.getText();
    }

}
