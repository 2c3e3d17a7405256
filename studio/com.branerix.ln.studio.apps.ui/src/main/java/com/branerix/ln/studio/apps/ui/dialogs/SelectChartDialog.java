package com.branerix.ln.studio.apps.ui.dialogs;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.ln.studio.common.core.verify.Domain;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.core.verify.VerifyText;

import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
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
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * This class is responsible for providing a user interface for entering an already existing LN Chart
 * and an associated group number.
 */
public class SelectChartDialog extends Dialog {

	private Composite composite;
	private Text txtSessionName;
	private Text txtSessionDescription;
	/** Represents a text box received from the user, containing the name of the chart. */
	private Text txtChartName;
	/** Represents a text box received from the user, containing the description of the chart. */
	private Text txtChartDescription;
	/** Represents a text box received from the user, containing the chart group. */
	private Text txtChartGroup;
	/** Label for the component. */
	private Label chartLabel;
	/** Label for chart group. */
	private Label chartGroupLabel;
	/** String used for component name. */
	private String strChartName;
	/** String used for component description. */
	private String strChartDescription = "undefined";
	/** String used for chart group. */
	private String strChartGroup;
	/** Listener interface used for verifying input. */
	private VerifyListener vf;
	/** Layout data object used for components that do not fit the general grid sizing definition. */
    private GridData gridData;
    private DR_Controller tdeController;
    /** Button used for browse the LN components. */
    private Button btnBrowseCharts;
    /** Label used to signal the error message type defined by the error image. */
    private Label messageLabel;
    /** Label used to signal the error message type. */
    private Label imageLabel;
    /** flag for storing if the chart exists on the source system */
    private boolean chartExists;
    
    /** Properties of the project, used to check for read-only packages. */
    ProjectProperties pp;
    
    /**
     * Constructor defining the parent shell and TDE session object for the source application.
     * 
     * @param parentShell Parent widget.
     * @param tdeController Controller associated with the new component.
     */
	public SelectChartDialog(Shell parentShell, DR_Controller tdeController) {
		// The controller must be non-null: the constructor reads its properties file's project at
		// once to load the project properties.
		super(parentShell);
		
		setTdeController(tdeController);
		
		// pp is kept for validatePage, which uses it to reject charts whose two-letter package
		// prefix is read-only in this project.
		IProject p  = getTdeController().getTDEPropertiesFile().getProject();
		pp = ProjectProperties.instance(p);
	}
	
	/**
	 * Sets the title of the dialog.
	 * 
	 * @param shell SWT shell.
	 */
	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText("Select a Chart.");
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
		compositeLayout.numColumns = 2;
		compositeLayout.makeColumnsEqualWidth = false;
		composite.setLayout(compositeLayout);
		
		GridData compGridData = new GridData();			
		compGridData.horizontalAlignment = GridData.FILL;
		composite.setLayoutData(compGridData);
	
		// add the image
        imageLabel = new Label(composite,SWT.NONE);
        
        // The image column is reserved at 15 pixels. Otherwise the label would be sized for no
        // image, and the error icon set later might not show.
        GridData imageLabelGridData = new GridData();
        imageLabelGridData.widthHint = 15;
        imageLabel.setLayoutData(imageLabelGridData);
        
        // add the message area
        messageLabel =  new Label(composite,SWT.NONE);
        GridData messageLabelGridData = new GridData();
        // The message label starts empty and its text is set later, so the width is reserved here.
        // Messages longer than about 300 pixels are clipped.
        messageLabelGridData.widthHint = 300;
        messageLabel.setLayoutData(messageLabelGridData);
		
		// The group is parented to the dialog's parent, not to composite. Its horizontalSpan
		// therefore applies in the parent's layout, and the group sits outside the two-column
		// message row.
		Group chartGroup = new Group(parent,SWT.NONE);
        GridLayout groupLayout = new GridLayout(4,false );
        chartGroup.setLayout(groupLayout);
        
        GridData gd = new GridData();
        gd.horizontalSpan = 2;
        chartGroup.setLayoutData(gd);
        
		// The call order decides placement in the four-column group. Row 1 is session label,
		// session name, and session description (span 2). Row 2 is chart label, chart name, chart
		// description, and Browse. Row 3 is group label and group. Reordering these calls moves
		// widgets to other rows.
		addSessionName(chartGroup);
		addSessionDescription(chartGroup);
		addChartName(chartGroup);
		addChartDescription(chartGroup);
		addBrowseChartsButton(chartGroup);
		addChartGroup(chartGroup);
		
		//Set the F1 help for the dialog
		if (parent != null) {
			IWorkbench wb = PlatformUI.getWorkbench();
			IWorkbenchHelpSystem hs = wb.getHelpSystem();
			hs.setHelp(parent, "com.branerix.ln.studio.apps.help.SelectChartDialog");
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
		// OK starts disabled and is enabled only by validatePage, through setPageComplete.
		super.getButton(IDialogConstants.OK_ID).setEnabled(false);
	}
	
	/**
	 * This method creates the session name text field. It has a read-only access.
	 * 
	 * @param aComposite Parent composite
	 */
	private void addSessionName(Composite aComposite) {		
		Label programLabel = new Label(aComposite, SWT.NONE);
		programLabel.setText("Session:");
		gridData = new GridData(SWT.NONE, SWT.NONE, false, false);
		programLabel.setLayoutData(gridData);			

		txtSessionName = new Text(aComposite, SWT.SINGLE | SWT.READ_ONLY | SWT.BORDER);
		txtSessionName.setText(tdeController.getSessionName());
		gridData = new GridData(SWT.FILL, SWT.NONE, true, false);
		gridData.widthHint = 110;
		txtSessionName.setLayoutData(gridData);
	}

	/**
	 * This method creates the session description text field. It has a read-only access.
	 * 
	 * @param aComposite Parent composite
	 */
	private void addSessionDescription(Composite aComposite) {
		txtSessionDescription = new Text(aComposite, SWT.SINGLE | SWT.READ_ONLY | SWT.BORDER);
		txtSessionDescription.setText(tdeController.getSessionDescription());			
		gridData = new GridData(SWT.FILL, SWT.NONE, true, false);
		gridData.widthHint = 200;
		gridData.horizontalSpan = 2;
		txtSessionDescription.setLayoutData(gridData);			
	}
	
	/**
	 * This method creates the chart name text field. It ensures that the code entered complies with the chart name rules.
	 * 
	 * @param aComposite Parent composite
	 */
	private void addChartName(Composite aComposite) {		
		chartLabel = new Label(aComposite, SWT.NONE);
		chartLabel.setText("Chart:");
		
		txtChartName = new Text(aComposite, SWT.SINGLE | SWT.BORDER);
		gridData = new GridData(SWT.FILL, SWT.NONE, true, false);
		txtChartName.setLayoutData(gridData);
		txtChartName.setTextLimit(IFourglStudioDomain.CHART_RELATION.getLength());	
		// The chart name gets initial focus, so leaving it is what triggers the existence lookup.
		txtChartName.setFocus();
		
		txtChartName.addFocusListener(new FocusListener() {			
			@Override
			public void focusLost(FocusEvent e) {
				// Empty text skips the lookup, so chartExists and the description keep their
				// previous values until a non-empty name is left.
				if(!(txtChartName.getText() == null) && !(txtChartName.getText().isEmpty())) {
					readChartName();
					validatePage();
				}
			}
			@Override
			public void focusGained(FocusEvent e) {}
		});
	
		
		txtChartName.addModifyListener(new ModifyListener() {		
			@Override
			public void modifyText(ModifyEvent e) {
				// Every keystroke stores the name, marks the chart as not yet checked and
				// revalidates. Only readChartName and a browse selection set chartExists to true.
				setChartName(txtChartName.getText());				
				chartExists = false;
				validatePage();
			}	
		});
		// The verify listener rejects input that would leave the field outside the CHART_RELATION
		// domain. The text limit above caps the length separately.
		txtChartName.addVerifyListener(getVerifyListener(txtChartName, IFourglStudioDomain.CHART_RELATION));		
	}
	
	/**
	 * This method creates the chart description text field. It has a read-only access.
	 * 
	 * @param aComposite Parent composite
	 */
	private void addChartDescription(Composite aComposite) {
		txtChartDescription = new Text(aComposite, SWT.SINGLE | SWT.READ_ONLY | SWT.BORDER);
		gridData = new GridData(SWT.FILL, SWT.NONE, true, false);
		gridData.widthHint = 200;
		txtChartDescription.setLayoutData(gridData);

	}
	
	/**
	 * This method creates the chart group text field. It ensures that the code entered complies with the chart group rules.
	 * 
	 * @param aComposite Parent composite.
	 */
	private void addChartGroup(Composite aComposite) {
		chartGroupLabel = new Label(aComposite, SWT.NONE);
		chartGroupLabel.setText("Chart Group:");

		txtChartGroup = new Text(aComposite, SWT.SINGLE | SWT.BORDER);
		gridData = new GridData(SWT.FILL, SWT.NONE, true, false);
		txtChartGroup.setLayoutData(gridData);
		txtChartGroup.setTextLimit(IFourglStudioDomain.GROUP_NUMBER.getLength());	
		
		txtChartGroup.addModifyListener(new ModifyListener() {		
			@Override
			public void modifyText(ModifyEvent e) {
				setChartGroup(txtChartGroup.getText());				
				validatePage();
			}	
		});
		// Each field gets its own listener instance bound to its own Text and domain. The vf field
		// only holds the last one created.
		txtChartGroup.addVerifyListener(getVerifyListener(txtChartGroup, IFourglStudioDomain.GROUP_NUMBER));		
	}
	
	/**
	 * This method creates the "Browse..." button. When clicked jumps to method "openBrowseChartsDialog".
	 * 
	 * @param aComposite Parent composite.
	 */
	private void addBrowseChartsButton(Composite aComposite) {
		btnBrowseCharts = new Button(aComposite, SWT.PUSH);
		btnBrowseCharts.setText("Browse...");
		btnBrowseCharts.addSelectionListener(getBrowseButtonSelectionListener());
		 
		gridData = new GridData(SWT.FILL, SWT.FILL, false, false);
		btnBrowseCharts.setLayoutData(gridData);
	}
	
	/**
	 * This method is the selection handler for the "Browse..." button. It calls the "openBrowseChartsDialog" method.
	 * 
	 * @return SelectionListener object
	 */
	private SelectionListener getBrowseButtonSelectionListener() {
		SelectionListener sl = new SelectionListener(){
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				openBrowseChartsDialog();
			}			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {}			
		};
		return sl;
	}

	/**
	 * This method returns the VerifyListener object for the corresponding input control.
	 * 
	 * @param txtField Text box control.
	 * @param aDomain Domain of the input control.
	 *  
	 * @return VerifyListener object.
	 */
	private VerifyListener getVerifyListener(final Text txtField, final Domain aDomain) {		
		vf = new VerifyListener() {			
			@Override
			public void verifyText(VerifyEvent e) {
				VerifyText vt = new VerifyText();
				// Setting doit to false cancels the edit. A deletion has empty e.text and is always
				// allowed.
				e.doit = e.text.isEmpty() || vt.matchesDomain(txtField.getText(), e, aDomain);
			}
		};
		return vf;
	}		
	
	/**
	 *  This method reads the chart from the source system and fills the description text field in the dialog.
	 */
	private void readChartName() {	
		
		// chartExists and the description are cleared first, so a failed lookup leaves the chart
		// marked as not existing.
		chartExists = false;
		
		txtChartDescription.setText("");	
		
		ICMStore cmStore = CMFactory.createCMStore(getTdeController().getTDEPropertiesFile().getProject());
		// A null description is taken to mean the chart does not exist on the source system.
		String description = cmStore.getComponentDescription(ComponentFileType.Chart , strChartName);
		
		if ( description != null) {
			txtChartDescription.setText(description);	
			setChartDescription(description);
			chartExists = true;
		} else {
			// A missing chart leaves the description empty, not at its initial "undefined".
			strChartDescription = "";
		}
	
	}	
	
	/**
	 * This method opens the "Browse LN Charts" dialog.
	 * In this dialog the user can browse and select an already existing chart on the source system. 
	 */
	private void openBrowseChartsDialog() {
		
		BrowseComponentsDialog brwChartsDialog = new BrowseComponentsDialog(getTdeController().getTDEPropertiesFile().getProject(), ComponentFileType.Chart.getItemType());
		// The package is the first two characters of the controller name; for example, "tdsls1100"
		// gives "td". A name shorter than two characters throws StringIndexOutOfBoundsException.
		String strPackage = getTdeController().getName().substring(0, 2);
		brwChartsDialog.setErpPackage(strPackage);
		// The current chart text seeds the browse filter and may be empty.
		brwChartsDialog.setSearchPattern(txtChartName.getText());
		
		if (brwChartsDialog.open() == Window.OK) {
			
			List<String> selectedItem =  brwChartsDialog.getReturnObject();
			
            if(selectedItem != null) {
            	// Index 0 is the name and index 1 the description. setText fires the modify
            	// listener, which stores the name and validates before chartExists is set.
            	txtChartName.setText(selectedItem.get(0).toString());
            	txtChartDescription.setText(selectedItem.get(1).toString());
            	setChartDescription(selectedItem.get(1).toString() );
            	// chartExists is set only after setText, so the validatePage call that follows is
            	// the one that can enable OK.
            	chartExists = true;
                validatePage();
            }   			
		}
	}

	/**
	 * The method returns the String object containing the name of the chart.
	 * 
	 * @return Chart name.
	 */
	public String getChartName() {
		return strChartName;
	}

	/**
	 * The method sets a String object containing the name of the chart.
	 * 
	 * @param componentTypeText String containing the name of the chart.
	 */
	private void setChartName(String componentTypeText) {
		strChartName = componentTypeText;
	}
	
	/**
	 * The method returns the TDE session object for the source application.
	 * 
	 * @return TDE session object.
	 */
	private DR_Controller getTdeController() {
    	return tdeController;
	}
	
	/**
	 * The method sets the TDE session object for the source application.
	 * 
	 * @param tdeController TDE session object.
	 */
	private void setTdeController(DR_Controller tdeController) {
    	this.tdeController = tdeController;
	}
	
	/**
	 * The method returns the String object containing the chart group.
	 * 
	 * @return Chart group.
	 */
	public String getChartGroup(){
		return strChartGroup;
	}

	/**
	 * The method sets the String object containing the chart group.
	 * 
	 * @param strChartGroup String containing the chart group.
	 */
	private void setChartGroup(String strChartGroup){
		this.strChartGroup = strChartGroup;
	}
	
	/**
	 * The method returns the String object containing the description of the chart.
	 * 
	 * @return Chart description.
	 */
	public String getChartDescription()
	{
		return strChartDescription;
	}

	/**
	 * The method sets the String object containing the chart description.
	 * 
	 * @param strChartDescription String containing the chart description.
	 */
	private void setChartDescription(String strChartDescription){
		this.strChartDescription = strChartDescription;
	}
	
	/**
	 * The method validates the input values provided in the dialog. 
	 * If something is wrong then an appropriate error message is set. 
	 * If an OK button is present, the page is set to complete.
	 */
	private void validatePage() {
		removeErrorMessage();
		
		boolean isValid = true;
		// Only the first failing rule sets a message; later rules are not checked once one fails.
		if( getChartName() == null || getChartName().equalsIgnoreCase("") || !chartExists) {
			setErrorMessage("Please enter a valid Chart.");
			isValid = false;
		} else if( getChartName() != null && getChartName().length() > 1 && pp.isPackageReadonly(getChartName().substring(0,2))) {
			setErrorMessage("Standard application charts are not allowed.");
			isValid = false;
		} else if( getChartGroup() == null || getChartGroup().equalsIgnoreCase("") ) {
			setErrorMessage("Please enter a Chart Group.");
			isValid = false;
		}
		
		setPageComplete(isValid);
	}
	
	/**
	 * The method sets a string as an error message.
	 * 
	 * @param aMessage Error message.
	 */
	private void setErrorMessage(String aMessage) {
		imageLabel.setImage(FourglstudioUiPlugin.getImage("error.gif"));
		messageLabel.setText(aMessage);
	}
	
	/**
	 * This method sets the text as empty string for the error message. It clears the error image.
	 */
	private void removeErrorMessage() {
		// The guard lets removeErrorMessage run before the labels exist. setErrorMessage has no
		// such guard.
		if (imageLabel != null) {
		        imageLabel.setImage(null);
		        messageLabel.setText("");
		}
	}
	
	/**
	 * This method sets if the page is complete. This tells the dialog to enable the OK button.
	 * 
	 * @param enabled Boolean value if the page is currently complete
	 */
	private void setPageComplete (boolean enabled) {
		// getButton returns null until createButtonsForButtonBar has run. validatePage must
		// therefore not be reached before the button bar exists.
		super.getButton(IDialogConstants.OK_ID).setEnabled(enabled);
	}
}
