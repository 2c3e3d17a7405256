/*
 * Builds and checks the wizard page that copies an existing label under a new name. The
 * constructor reads the label's properties from the selected file into tdeLabel. createControl
 * then lays out read-only rows for the project, component type, source name and source
 * description, plus an editable target-name field prefilled with the source name. Each edit of
 * that field reruns the store lookup in checkLabelExists, recomputes completion through
 * validatePage and writes the text into tdeLabel.name. The validLabel and labelRead flags carry
 * the lookup result to validatePage; leaving the field runs the permission check that validatePage
 * reads through m_hasPermission.
 */
package com.branerix.ln.studio.apps.ui.wizards;

import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Label;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.core.verify.VerifyText;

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

public class DuplicateLabelPage extends AbstractNewComponentPage  {

	/**
	 * The constructor's resource: setTde casts it to IFile, and the project row shows its project
	 * name.
	 */
	private IResource				selectedResource;
	private Composite				composite;

	// The swComponentType
	private ComponentFileType		swComponentType;

	// These are the input text fields.
	private Text					projectName;
	private Text					componentType;
	private Text					txtSourceComponentCode;
	private Text					txtSourceComponentDesc;
	private Text					txtTargetComponentCode;


	/**
	 * Scratch slot: every row builder stores a new GridData here before use, so no two widgets
	 * share one layout object.
	 */
	private GridData				gridData;

	// Holds the label to be copied
	private DR_Label				tdeLabel;

	private VerifyListener			verifyListener;
	private FocusListener			focusListener;
	/**
	 * True when the last lookup found no label with the target name; validatePage reads it only
	 * while labelRead is true.
	 */
	private boolean					validLabel;
	/**
	 * Set once checkLabelExists has queried the store for the current text; every edit resets it
	 * before the next lookup.
	 */
	private boolean					labelRead;

	protected DuplicateLabelPage( IResource aResource, ComponentFileType aComponentType ) {

		// Passes the label item name as page name, then title, description and the resource's
		// project.
		super( ComponentFileType.Label.getItemName(), "Label Properties", "Duplicate a Label.", aResource.getProject() );

		// Set the selected project. Need this information when validating
		// the component code in the page.
		setSelectedResource( aResource );
		setSwComponentType( aComponentType );
		// Must follow setSelectedResource, because setTde reads the resource to load the label.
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

		// When the source could not be read, the method returns before any text field exists, so
		// validatePage and the listeners, which use those fields, are never wired up.
		if ( sourceNotRead(composite, getLabelToBeCopied(), "Label", getSelectedResource()) ) {
			return;
		}

		addProjectName();

		addComponentType();

		addSourceComponentCode();

		addSourceDescription();

		addTargetComponentCode();

		// The prefilled text is set before the modify listener is added, so no lookup has run yet;
		// this call runs it for the source's own name. If the store holds a label under that name,
		// the page opens with the "already exists" error until the user renames.
		checkLabelExists();
		setPageComplete( validatePage() );
		setControl( composite );

		if ( composite != null ) {
			IWorkbench workbench = PlatformUI.getWorkbench();
			IWorkbenchHelpSystem helpSystem = workbench.getHelpSystem();
			helpSystem.setHelp( composite, "com.branerix.ln.studio.apps.help.DuplicateLabelPage" ); //$NON-NLS-1$
		}

	}

	private void addProjectName() {

		Label lblProjectName = new Label( composite, SWT.NONE );
		lblProjectName.setText( "Project:" );

		projectName = new Text( composite, SWT.READ_ONLY | SWT.SINGLE | SWT.BORDER );
		projectName.setText( getSelectedResource().getProject().getName() );
		// FILL with horizontal grab lets the text take the rest of the second grid column.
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

		final Label lblSourceComponentCode = new Label( composite, SWT.NONE );
		lblSourceComponentCode.setText( "Source Name:" );

		txtSourceComponentCode = new Text( composite, SWT.READ_ONLY | SWT.SINGLE | SWT.BORDER );
		txtSourceComponentCode.setText( tdeLabel.name );

		gridData = new GridData( SWT.FILL, SWT.FILL, true, false );
		txtSourceComponentCode.setLayoutData( gridData );

	}

	private void addSourceDescription() {

		Label lblSourceComponentDesc = new Label( composite, SWT.NONE );
		lblSourceComponentDesc.setText( "Source Description:" );

		txtSourceComponentDesc = new Text( composite, SWT.READ_ONLY | SWT.SINGLE | SWT.BORDER );
		txtSourceComponentDesc.setText( tdeLabel.description );

		gridData = new GridData( SWT.FILL, SWT.FILL, true, false );
		txtSourceComponentDesc.setLayoutData( gridData );

	}

	private void addTargetComponentCode() {

		final Label lblTargetComponentCode = new Label( composite, SWT.NONE );
		// The ampersand makes N a mnemonic; in SWT a label's mnemonic moves focus to the next
		// control, this target field.
		lblTargetComponentCode.setText( "Target &Name:" );

		txtTargetComponentCode = new Text( composite, SWT.SINGLE | SWT.BORDER );
		txtTargetComponentCode.setText( tdeLabel.name );
		// Attached after setText, so filling in the source name does not fire this listener.
		txtTargetComponentCode.addModifyListener( new ModifyListener() {
			public void modifyText( ModifyEvent e ) {

				// Any edit discards the last existence result, so no stale "already exists" error
				// shows. The check then runs again for the new text.
				setValidLabel( false );
				setLabelRead( false );
				checkLabelExists();
				setPageComplete( validatePage() );
				// Written after validatePage, so validation runs while tdeLabel.name still holds
				// the previous text.
				tdeLabel.name = txtTargetComponentCode.getText();
			}
		} );

		txtTargetComponentCode.setFocus();
		// SWT sends the verify event before the change is applied; setting doit to false drops the
		// keystroke, so the modify listener never sees it.
		txtTargetComponentCode.addVerifyListener( getVerifyListener() );
		txtTargetComponentCode.addFocusListener( getFocusListener() );
		// This local GridData hides the gridData field; the field keeps the previous row's object.
		GridData gridData = new GridData( SWT.FILL, SWT.FILL, true, false );
		txtTargetComponentCode.setLayoutData( gridData );

	}

	/**
	 * Creates one listener on first use and returns the same instance afterwards.
	 */
	private VerifyListener getVerifyListener() {
		if ( verifyListener == null ) {
			verifyListener = new VerifyListener() {

				public void verifyText( VerifyEvent e ) {

                    VerifyText verifier = new VerifyText();

                    // A deletion has empty e.text and passes.
                    e.doit = e.text.isEmpty() || verifier.matchesDomain( txtTargetComponentCode.getText(), e,
                                                     IFourglStudioDomain.LABEL_CODE );

				}

			};

		}
		return verifyListener;
	}

	private FocusListener getFocusListener() {
		if ( focusListener == null ) {
			focusListener = new FocusListener() {

				public void focusGained( FocusEvent e ) {}

				public void focusLost( FocusEvent e ) {

					// The "already exists" rule already sees the result for the name now in the
					// field: every edit of the text runs the existence check.
					validateComponentPermission( txtTargetComponentCode.getText(),
					                             ComponentFileType.Label.getItemType() );

					setPageComplete( validatePage() );

				}

			};

		}
		return focusListener;
	}

	/**
	 * Clears the error, then runs the checks in order and stops at the first failure: source
	 * valid, component name, package, length over 2, permission, and duplicate name. Only the
	 * first failing check can leave a message, and the length test sets none, so "ab" just leaves
	 * the page incomplete while "abc" goes on.
	 */
	private boolean validatePage() {

		setErrorMessage( null );

		if ( !super.sourceIsValid( tdeLabel ) ) {

			// Duplication Not allowed
			setErrorMessage( "Source component " + txtSourceComponentCode.getText()
			                 + " has validation errors. Duplication not allowed. " );

			return false;
		}

		// Set on every validation; it caps further typing at the label code length of the domain.
		txtTargetComponentCode.setTextLimit( IFourglStudioDomain.LABEL_CODE.getLength() );

		if ( !isValidComponentName( txtTargetComponentCode.getText() ) ) {

			return false;

		}

		if ( !isValidPackage( txtTargetComponentCode.getText() ) ) {

			return false;

		}

		if ( txtTargetComponentCode.getText().length() <= 2 ) {

			return false;

		}

		if ( !this.m_hasPermission ) {

			setErrorMessage( m_fglMessage.messageText() );

			return false;

		}

		// The duplicate error is shown only after a lookup has run for the current text. One runs
		// when the page opens and after every edit.
		if ( isLabelRead() ) {
			if ( !isValidLabel() ) {
				setErrorMessage( "Label " + txtTargetComponentCode.getText() + " already exists" );

				return false;
			}

		}

		return true;

	}

	/**
	 * Any event routed here only recomputes completion; it does not rerun the store lookup.
	 */
	public void handleEvent( Event event ) {
		setPageComplete( validatePage() );
	}

	/**
	 * Reads the live field, so it is usable only after createControl built the field.
	 */
	public String getNewName() {
		return txtTargetComponentCode.getText();
	}

	/**
	 * The cast sits outside the try, so a resource that is not an IFile throws from the
	 * constructor. A failed read is printed and tdeLabel stays null, which createControl then
	 * meets through sourceNotRead.
	 */
	private void setTde() {

		TDEFactory tdeFactory = new TDEFactory();
		IFile file = (IFile) getSelectedResource();
		try {
			setTdeLabel( (DR_Label) tdeFactory.getTDEProperties( file ) );
		}
		catch ( Exception e ) {

			e.printStackTrace();
		}

	}

	public void setTdeLabel( DR_Label tdeLabel ) {
		this.tdeLabel = tdeLabel;
	}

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
	 * Names of 2 characters or fewer set validLabel false but leave labelRead as it was; after an
	 * edit that is false, so validatePage shows no duplicate error and its own length test rejects
	 * the name. Longer names set labelRead and make validLabel the inverse of the store's answer:
	 * "abc" found in the store gives false.
	 */
	private void checkLabelExists() {

		if ( txtTargetComponentCode.getText().length() <= 2 ) {
			setValidLabel( false );

			return;
		}
		setValidLabel( true );
		setLabelRead( true );

		// The store is built for the project that the wizard reports, not the page's own project.
		ICMStore cmStore = CMFactory.createCMStore( getWizardPage().getSelectedProject() );

		boolean fileExists = cmStore.exists( ComponentFileType.Label, txtTargetComponentCode.getText(), true );

		if ( !fileExists ) {
			setValidLabel( true );
		}
		else {
			setValidLabel( false );
		}

	}

	public DR_Label getLabelToBeCopied() {
		return this.tdeLabel;
	}

	/**
	 * Casts the hosting wizard, so this page must run inside a DuplicateSwComponentWizard or the
	 * cast throws.
	 */
	private DuplicateSwComponentWizard getWizardPage() {
		return (DuplicateSwComponentWizard) getWizard();
	}

	/**
	 * @return
	 *         <li>true if a valid Label</li>
	 *         <li>false otherwise</li>
	 */
	public boolean isValidLabel() {
		return this.validLabel;
	}

	public void setValidLabel( boolean validLabel ) {
		this.validLabel = validLabel;
	}

	/**
	 * @return
	 *         <li>true if a label has been read from the data store</li>
	 *         <li>false otherwise</li>
	 */
	public boolean isLabelRead() {
		return this.labelRead;
	}

	public void setLabelRead( boolean labelRead ) {
		this.labelRead = labelRead;
	}

}
