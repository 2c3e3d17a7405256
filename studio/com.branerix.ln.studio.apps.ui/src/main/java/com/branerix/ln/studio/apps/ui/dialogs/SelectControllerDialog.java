package com.branerix.ln.studio.apps.ui.dialogs;

import com.branerix.ln.studio.apps.core.validation.GetComponentData;
import com.branerix.ln.studio.common.core.FourglstudioEnums.WindowType;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.core.verify.VerifyText;

import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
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
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * This class is responsible for providing a user interface for selecting a satellite session associated with an MMT session.
 */
public class SelectControllerDialog extends Dialog {

	private Composite composite;
	/** Text box containing the name of the MMT session. */
	public Text txtMMTSessionName;
	/** Text box containing the description of the MMT session. */
	public Text txtMMTSessionDescription;
	/** Represents a text box received from the user, containing the name of the satellite session. */
	public Text txSatelliteName;
	/** Represents a text box received from the user, containing the description of the satellite session. */
	public Text txtSatelliteDescription;
	/** Label associated with the satellite session. */
	private Label satelliteLabel;
	/** Button used for browse the LN sessions. */
	private Button btnBrowseSessions;
	/** String containing the name of the satellite session. */
	private String strSatelliteName;
	/** String containing the description of the satellite session. */
	private String strSatelliteDescription;
	/** Listener interface used for verifying input. */
	private VerifyListener vf;
	/** Layout data object used for components that do not fit the general grid sizing definition. */
	private GridData gridData;
	/** DR object representing the MMT session controller. */
	private DR_Controller tdeController;
	/** IFile object corresponding to the selected tde file. */
	private IFile selectedFile;
	
	/**
	 * Constructor defining the parent shell, the selected TDE file, and TDE session object for the source application.
	 * 
	 * @param parentShell Parent widget.
	 * @param aFile Selected TDE file.
	 * @param tdeController Controller associated with the new component.
	 */
	public SelectControllerDialog(Shell parentShell, IFile aFile,DR_Controller tdeController) {
		super(parentShell);
		
		setSelectedFile(aFile);
		setTdeController(tdeController);
	}
	
	/**
	 * Sets the title of the dialog.
	 * 
	 * @param shell SWT shell.
	 */
	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText("Select a Satellite Session.");
	}

	/**
	 * Creates the area containing the dialog fields.
	 * 
	 * @param parent Parent widget.
	 * 
	 * @return Current composite.
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		composite = (Composite) super.createDialogArea(parent);
		
		GridLayout compositeLayout = new GridLayout();
		
		// Four columns. Row 1 is the MMT label, MMT name, and MMT description (span 2). Row 2 is
		// the satellite label, satellite name, satellite description, and Browse. The add calls
		// below must keep this order.
		compositeLayout.numColumns = 4;
		compositeLayout.makeColumnsEqualWidth = false;
		composite.setLayout(compositeLayout);
		
		GridData compGridData = new GridData();			
		compGridData.horizontalAlignment = GridData.FILL;
		composite.setLayoutData(compGridData);
		
		addMMTSessionName(composite);
		addMMTSessionDescription(composite);
		addSatelliteName(composite);
		addSatelliteDescription(composite);
		addBrowseSessionsButton(composite);
		
		//Set the F1 help for the dialog
		if (composite != null) {
			IWorkbench wb = PlatformUI.getWorkbench();
			IWorkbenchHelpSystem hs = wb.getHelpSystem();
			hs.setHelp(composite, "com.branerix.ln.studio.apps.help.SelectControllerDialog");
		}
		
		return composite;
	}
	
	/**
	 * Creates objects that belong to the button bar.
	 * 
	 * @param parent Parent widget.
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		
		// OK stays disabled until a satellite session is confirmed by lookup or by browse.
		setOkButton(false);
	}

	/**
	 * This method creates the MMT session name text field. It has read-only access.
	 * 
	 * @param aComposite Parent composite
	 */
	private void addMMTSessionName(Composite aComposite) {		
		Label programLabel = new Label(aComposite, SWT.NONE);
		programLabel.setText("MMT Session:");
		gridData = new GridData(SWT.NONE, SWT.NONE, false, false);
		programLabel.setLayoutData(gridData);			

		txtMMTSessionName = new Text(aComposite, SWT.SINGLE | SWT.READ_ONLY | SWT.BORDER);
		// name and description are read as fields and passed directly to setText.
		txtMMTSessionName.setText(tdeController.name);
		// Disabling as well as READ_ONLY greys the field out and takes it out of focus traversal.
		txtMMTSessionName.setEnabled(false);
		gridData = new GridData(SWT.FILL, SWT.NONE, true, false);
		txtMMTSessionName.setLayoutData(gridData);
	}
	
	/**
	 * This method creates the MMT session description text field. It has a read-only access.
	 * 
	 * @param aComposite Parent composite
	 */
	private void addMMTSessionDescription(Composite aComposite) {
		
		txtMMTSessionDescription = new Text(aComposite, SWT.SINGLE | SWT.READ_ONLY | SWT.BORDER);
		txtMMTSessionDescription.setText(tdeController.description);	
		txtMMTSessionDescription.setEnabled(false);
		gridData = new GridData(SWT.FILL, SWT.NONE, true, false);
		gridData.horizontalSpan = 2;
		gridData.widthHint = 200;
		txtMMTSessionDescription.setLayoutData(gridData);			
	}
	
	/**
	 * This method creates the satellite session name text field. It ensures that the name entered complies with the session naming rules.
	 * 
	 * @param aComposite Parent composite
	 */
	private void addSatelliteName(Composite aComposite) {		
		satelliteLabel = new Label(aComposite, SWT.NONE);
		satelliteLabel.setText("Satellite Session:");
		
		txSatelliteName = new Text(aComposite, SWT.SINGLE | SWT.BORDER);
		gridData = new GridData(SWT.FILL, SWT.NONE, true, false);
		txSatelliteName.setLayoutData(gridData);
		txSatelliteName.setTextLimit(IFourglStudioDomain.CONTROLLER_CODE.getLength());	
		// The satellite name gets initial focus, so leaving it is what starts the session lookup.
		txSatelliteName.setFocus();
	
		txSatelliteName.addFocusListener(new FocusListener() {			
			@Override
			public void focusLost(FocusEvent e) {
				// Whitespace-only text is non-empty, so it goes to the lookup. The else branch is
				// reached only for empty text.
				if(!(txSatelliteName.getText() == null) && !(txSatelliteName.getText().isEmpty())) {
					readSatelliteName();
				} else if (txSatelliteName.getText().trim().equalsIgnoreCase("")) {
					setOkButton(false);
				}
			}
			
			@Override
			public void focusGained(FocusEvent e) {}
		});	
		
		txSatelliteName.addModifyListener(new ModifyListener() {		
			@Override
			public void modifyText(ModifyEvent e) {
				// Typing stores the name and disables OK until the name is confirmed again by
				// lookup or by browse.
				setSatelliteName(txSatelliteName.getText());
				setOkButton(false);
			}	
		});
		
		txSatelliteName.addVerifyListener(getVerifyListener());		
	}
	
	/**
	 * This method creates the satellite session description text field. It has a read-only access.
	 * 
	 * @param aComposite Parent composite
	 */
	private void addSatelliteDescription(Composite aComposite) {
		txtSatelliteDescription = new Text(aComposite, SWT.SINGLE | SWT.READ_ONLY | SWT.BORDER);
		txtSatelliteDescription.setEnabled(false);
		
		gridData = new GridData(SWT.FILL, SWT.NONE, true, false);
		gridData.widthHint = 200;
		txtSatelliteDescription.setLayoutData(gridData);
	}
	
	/**
	 * This method creates the "Browse..." button. When clicked jumps to the method "openBrowseSessionsDialog".
	 * 
	 * @param aComposite Parent composite
	 */
	private void addBrowseSessionsButton(Composite aComposite) {
		btnBrowseSessions = new Button(aComposite, SWT.PUSH);
		
		btnBrowseSessions.setText("Browse...");
		btnBrowseSessions.addSelectionListener(getBrowseButtonSelectionListener());
		 
		gridData = new GridData(SWT.FILL, SWT.FILL, false, false);
		btnBrowseSessions.setLayoutData(gridData);
	}
	
	/**
	 * This method is the selection handler for the "Browse..." button. It calls the "openBrowseSessionsDialog" method.
	 * 
	 * @return SelectionListener object
	 */
	private SelectionListener getBrowseButtonSelectionListener() {
		SelectionListener sl = new SelectionListener(){
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				openBrowseSessionsDialog();
			}			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {}			
		};
		return sl;
	}
	
	/**
	 * This method returns the VerifyListener object for the satellite session name text box control.
	 * 
	 * @return VerifyListener object
	 */
	private VerifyListener getVerifyListener() {
		// The listener is built once and reused; it is bound to the satellite name field and the
		// CONTROLLER_CODE domain.
		if (vf == null){
			vf = new VerifyListener() {
				@Override
				public void verifyText(VerifyEvent e) {
					VerifyText vt = new VerifyText();
					e.doit = vt.matchesDomain(txSatelliteName.getText(), e, IFourglStudioDomain.CONTROLLER_CODE);
				}
			};
		}
		return vf;
	}
	
	/**
	 *  This method reads the session from the source system and fills the description text field in the dialog.
	 */
	private void readSatelliteName() {
		boolean validSession = false;
				
		txtSatelliteDescription.setText("");
		// OK is disabled before the lookup, so it is re-enabled only when the session proves
		// valid.
		super.getButton(IDialogConstants.OK_ID).setEnabled(false);
		
		String satelliteSession = getSatelliteName();
		
		GetComponentData getSession = new GetComponentData(ComponentFileType.Session.getItemType(), satelliteSession, getSelectedFile());
		DR_Controller satelliteSessionTDE = (DR_Controller) getSession.getComponentTDE();
		
		// A session is valid only if it is found, is a List window, and has a non-empty
		// description. A non-List session takes this empty branch and stays invalid.
		if ( satelliteSessionTDE != null && !satelliteSessionTDE.getWindowType().equalsIgnoreCase(WindowType.List.getItemName()) ) {
			// not a List window session; reported below as invalid
		} else if ( satelliteSessionTDE != null && !satelliteSessionTDE.description.equalsIgnoreCase("") ) {
			txtSatelliteDescription.setText(satelliteSessionTDE.description);	
			setSatelliteDescription(satelliteSessionTDE.description);
			validSession = true;
		}
		
		if (!validSession) {
			// Every invalid case shows the same error box, parented to this dialog's shell.
			showWrongSatelliteSessionDialog();
		}
		
		super.getButton(IDialogConstants.OK_ID).setEnabled(validSession);
	}
	
	
	/**
	 * This method presents the user a message box with error if the selected satellite session is wrong.
	 */
	private void showWrongSatelliteSessionDialog() {
		MessageDialog.openError(getShell(), "Invalid Sattelite Session", "Session does not exist or is not of type List Window.");
	}
	
	/**
	 * This method opens the "Browse sessions" dialog.
	 * In this dialog the user can browse and select an existing List window session on the source system. 
	 */
	private void openBrowseSessionsDialog() {
		BrowseSessionsDialog brwSessionsDialog = new BrowseSessionsDialog(getSelectedFile());
		
		// The package is the first two characters of the selected file's name; a name shorter than
		// two characters throws. The full file name is then used as the search pattern.
		String strPackage = getSelectedFile().getName().substring(0, 2);
		brwSessionsDialog.setErpPackage(strPackage);
		brwSessionsDialog.setSearchPattern(getSelectedFile().getName());
		
		// Only List window sessions are offered, matching the check in readSatelliteName.
		String [] allowedWindowTypes = new String[]{WindowType.List.getItemIndex()};
		brwSessionsDialog.setAllowedWindowTypeList(allowedWindowTypes);
		
		if (brwSessionsDialog.open() == Window.OK) {
			  List selectedItem =  brwSessionsDialog.getReturnObject();
	          if(selectedItem != null) {
	              // Index 0 is the name and index 1 the description. setText stores the name
	              // through the modify listener. No lookup is run, so OK is enabled directly from
	              // the browse result.
	              txSatelliteName.setText(selectedItem.get(0).toString());
	              txtSatelliteDescription.setText(selectedItem.get(1).toString());	
	              setSatelliteDescription(selectedItem.get(1).toString());
	              setOkButton(true);
	          }   			
		}
	
	}
	
	/**
	 * This method sets if the OK button is enabled or not.
	 */
	private void setOkButton (boolean enabled) {
		// getButton returns null before createButtonsForButtonBar has run.
		super.getButton(IDialogConstants.OK_ID).setEnabled(enabled);
	}
	
	/**
	 * The method returns the name of the MMT session.
	 * 
	 * @return TDE controller (MMT session) name.
	 */
	public String getProjectName() {
		// This reads the widget, so it must be called before the dialog's controls are disposed.
		// The satellite getters return stored strings and still work after close.
		return txtMMTSessionName.getText();
	}

	/**
	 * The method returns the name of the customized satellite session.
	 * 
	 * @return Satellite session name specified by user.
	 */
	public String getSatelliteName() {
		return strSatelliteName;
	}
	
	/**
	 * The method sets the name of the customized satellite session.
	 * 
	 * @param componentTypeText Satellite session name specified by user.
	 */
	public void setSatelliteName(String componentTypeText) {
		strSatelliteName = componentTypeText;
	}
	
	/**
	 * The method returns the description of the satellite session.
	 * 
	 * @return Satellite session description.
	 */
	public String getSatelliteDescription(){
		return strSatelliteDescription;
	}

	/**
	 * The method sets the description of the satellite session.
	 * 
	 * @param description Satellite session description.
	 */
	public void setSatelliteDescription(String description){
		strSatelliteDescription = description;
	}
	
	/**
	 * The method returns the TDE session object for the source application.
	 * 
	 * @return TDE session object.
	 */
	public DR_Controller getTdeController() {
    	return tdeController;
	}
	
	/**
	 * The method sets the TDE session object for the source application.
	 * 
	 * @param tdeController TDE session object.
	 */
	public void setTdeController(DR_Controller tdeController) {
    	this.tdeController = tdeController;
	}

	/**
	 * The method returns the selected tde file.
	 * 
	 * @return Selected tde file.
	 */
	public IFile getSelectedFile() {
		return selectedFile;
	}
	
	/**
	 * The method sets the selected tde file.
	 * 
	 * @param selectedFile Selected tde file.
	 */
	public void setSelectedFile(IFile selectedFile) {
		this.selectedFile = selectedFile;
	}

}
