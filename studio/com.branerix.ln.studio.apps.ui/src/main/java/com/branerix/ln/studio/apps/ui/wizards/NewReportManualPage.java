/*
 * Wizard page that collects a new report's name, description and default size, revalidating on
 * edits, focus loss and browse results, and pushing name and description into the wizard on each
 * validatePage call. Editing the name clears the existence flags. Leaving the name field runs the
 * permission check and a configuration-management lookup, so the "already exists" rule applies
 * only between a focus loss and the next edit. The size is either picked in a browse dialog, which
 * fills the margin, length, width and font fields from a returned list, or typed in. A typed size
 * is checked by a server query whose matching entry fills the same fields, and the getters expose
 * them.
 */
package com.branerix.ln.studio.apps.ui.wizards;

import com.branerix.ln.studio.apps.internal.ui.ShowDefaultReportSizes;
import com.branerix.ln.studio.apps.ui.dialogs.BrowseReportDefaultSizesDialog;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Report;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.verify.Domain;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.core.verify.VerifyText;

import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NewReportManualPage extends AbstractNewComponentPage implements Listener {	
	private Text txtDefaultSize;
	private Composite composite;
	private GridData gridData;
	private Label label;
	private Text text;
	
	private Text txtReportCode;
	private Text txtReportDesc;

	/**
	 * Browse dialog result read by fixed index: 0 size name, 1 left, 2 top, 3 bottom, 4 foot
	 * margin, 5 length, 6 width, 7 font.
	 */
	private List<String> mDefaultSizes;
	private Button btnDefaultSize;
	private Group grpReport;

    /**
     * These stay null until either the browse dialog or a successful isValidDefaultSize fills
     * them, and a later success overwrites them.
     */
    private String mLeftMargin;
    private String mTopMargin;
    private String mBottomMargin;
    private String mFootMargin;
    private String mLength;
    private String mWidth;
    private String mFont;
    
	private VerifyListener vf;
	private FocusListener fc;
	/**
	 * reportRead becomes true only when checkReportExists has queried the store; validReport is
	 * true when that query found no report with the name.
	 */
	private boolean reportRead = false;
	private boolean validReport;
	
	protected NewReportManualPage(IProject aProject)
	{
		super("ManualReport", "Report Properties",
				"Create a new Report.", aProject);
	}

	@Override
	public void createControl(Composite parent) {
		composite = new Composite(parent, SWT.NONE);
		GridLayout compositeLayout = new GridLayout();
		compositeLayout.numColumns = 3;
		compositeLayout.makeColumnsEqualWidth = false;
		composite.setLayout(compositeLayout);		
		GridData compGridData = new GridData( SWT.FILL, SWT.NONE, true, false);
		composite.setLayoutData(compGridData);		

		addReportGroup();
		// Validation must come after addReportGroup because it reads all three text fields.
		setPageComplete(validatePage());		
		setControl(composite);
		
		if (composite != null)
        {
            IWorkbench wb = PlatformUI.getWorkbench();
            IWorkbenchHelpSystem hs = wb.getHelpSystem();
            hs.setHelp(composite, "com.branerix.ln.studio.apps.help.NewReportManualPage");
        }
		         
	}
	
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (visible)
		{
			txtReportCode.setFocus();
			// Putting the caret at the end lets typing continue after the prefilled name instead
			// of replacing it.
			txtReportCode.setSelection(txtReportCode.getText().length());
		}		
	}	
	
	private void addReportGroup()
	{
        grpReport = new Group(composite, SWT.NONE);
        grpReport.setText("Report");
        GridLayout gl = new GridLayout();
        gl.numColumns = 3;
        grpReport.setLayout(gl);
        gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        gridData.horizontalSpan = 3;
        grpReport.setLayoutData(gridData);
        
        addComponentCode(grpReport);
        addComponentDescription(grpReport);
        createReportDefaultSize(grpReport);
    }
	
	private void addComponentCode(Composite composite)	
	{
		new Label(composite, SWT.NONE).setText("&Name:");
		txtReportCode = new Text(composite, SWT.BORDER | SWT.SINGLE);
		txtReportCode.setTextLimit(IFourglStudioDomain.REPORT_CODE.getLength());
		// The modify listener is added after this setText, so prefilling neither resets the flags
		// nor validates while the description field does not exist yet.
		txtReportCode.setText(detectCurrentPackageAndModule());

		txtReportCode.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// Any edit makes an earlier existence lookup stale, so the flags return to "not
				// read" until the field loses focus again.
				setValidReport(false);
				setReportRead(false);
				setPageComplete(validatePage());
			}
		});		
		txtReportCode.addVerifyListener(getVerifyListener());
		txtReportCode.addFocusListener(getFocusListener());
		gridData = new GridData();
		gridData.horizontalSpan = 2;

		gridData.widthHint = 200;
		txtReportCode.setLayoutData(gridData);
	}

	private void addComponentDescription(Composite composite)	
	{
        new Label(composite, SWT.NONE).setText("&Description:");
        
		txtReportDesc = new Text(composite, SWT.BORDER | SWT.SINGLE);
		txtReportDesc.setTextLimit(IFourglStudioDomain.REPORT_DESCRIPTION.getLength());		
        txtReportDesc.addModifyListener(new ModifyListener()
        {            
            public void modifyText(ModifyEvent e)
            {            	
            	setPageComplete(validatePage());
            }
        });
		gridData = new GridData();
		gridData.widthHint = 200;
		gridData.horizontalSpan = 2;
		txtReportDesc.setLayoutData(gridData);
	}
	
    /**
     * Created once and cached in vf, so every call returns the same listener instance.
     */
    private VerifyListener getVerifyListener()
    {
        if (vf == null)
        {
        	vf = new VerifyListener()
            {
                public void verifyText(VerifyEvent e)
                {                	
                    VerifyText vt = new VerifyText();
                    // Checks the current text with the inserted text in place of the replaced range, e.g.
                    // "abc" plus "d" typed at the end is tested as "abcd". A deletion has empty inserted
                    // text and passes.
                    e.doit = e.text.isEmpty() || vt.matchesDomain(
                    		new StringBuilder(txtReportCode.getText()).replace(
                    				e.start, e.end, e.text).toString(),
                            IFourglStudioDomain.REPORT_CODE);
                	
                }
            };
        }
        return vf;
    }
    
    private FocusListener getFocusListener()
    {
        if (fc == null)
        {
        	fc = new FocusListener()
            {               
                public void focusGained(FocusEvent e)
                {                    
                                        
                }
              
                public void focusLost(FocusEvent e)
                {                    
                	// Permission and existence checks run before validatePage so the page state
                	// reflects their outcome.
                	validateComponentPermission( txtReportCode.getText(), 
                			   FourglStudioFileExtensions.ComponentFileType.Report.getItemType());
                	checkReportExists();
                	setPageComplete(validatePage());
                }
            };
        }
        return fc;
    }
    
	private void createReportDefaultSize(Composite aComposite) {
		// createTextBox adds the label first, so the row is label, size field and Browse button
		// across the group's three columns.
		txtDefaultSize = createTextBox(aComposite, "Report Size:",
				IFourglStudioDomain.REPORT_DEFAULT_SIZE);
		gridData = new GridData(SWT.FILL, SWT.NONE, true, false);
		gridData.horizontalSpan = 1;
		txtDefaultSize.setLayoutData(gridData);
		txtDefaultSize.addFocusListener(addFocusListenerForReportDefaults());
		btnDefaultSize = new Button(aComposite, SWT.PUSH);
		btnDefaultSize.setText("Browse...");
		btnDefaultSize
				.addSelectionListener(addSelectionListenerForReportDefaults());
	
	}

	private SelectionAdapter addSelectionListenerForReportDefaults() {
		return new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				// The first two characters of the name are passed as the package, e.g. name
				// "abxyz123" gives "ab"; shorter names skip the dialog.
				if (!getNewComponentCode().equalsIgnoreCase("") && getNewComponentCode().length() >= 2) {
					String strPackage = getNewComponentCode().substring(0, 2);
					String name = getWizardPage().getProjectName();
					ProjectProperties projProp = ProjectProperties.instance(name);
					IProject project = projProp.getProject();
					BrowseReportDefaultSizesDialog lDefaultSizes = new BrowseReportDefaultSizesDialog(
							project, "Browse Default Sizes");
					lDefaultSizes.setErpPackage(strPackage);
					int lOpen = lDefaultSizes.open();
					if (lOpen == Window.OK) {
						// On OK the returned list must hold at least eight entries, since indices
						// 0 to 7 are read unconditionally.
						mDefaultSizes = lDefaultSizes.getReturnObject();
						if (mDefaultSizes != null) {
							if (mDefaultSizes != null) {
								txtDefaultSize.setText(mDefaultSizes.get(0)
										.toString());
								 mLeftMargin = mDefaultSizes.get(1)
									.toString();
								 mTopMargin = mDefaultSizes.get(2)
									.toString();
								 mBottomMargin = mDefaultSizes.get(3)
									.toString();
								 mFootMargin = mDefaultSizes.get(4)
									.toString();
								 mLength = mDefaultSizes.get(5)
									.toString();
								 mWidth = mDefaultSizes.get(6)
									.toString();
								 mFont  = mDefaultSizes.get(7)
									.toString();
							}
						}

					}
				}
				// Runs whether or not the dialog opened or was confirmed, so the error message
				// always reflects current field values.
				setPageComplete(validatePage());
			}
		};

	}

	private FocusListener addFocusListenerForReportDefaults() {
		return new FocusListener() {
			public void focusGained(FocusEvent e) {

			}

			// Leaving the size field revalidates, which sends the typed size to the server through
			// isValidDefaultSize.
			public void focusLost(FocusEvent e) {
				setPageComplete(validatePage());
			}
		};
	}
	
	/**
	 * Each report getter returns null until a size has been browsed or validated.
	 */
	public String getReportFoot() {
		return mFootMargin;
	}

	public String getReportTop() {
		return mTopMargin;
	}

	public String getReportLeft() {
		return mLeftMargin;
	}

	public String getReportBottom() {
		return mBottomMargin;
	}
	
	public String getReportLength() {
		return mLength;
	}

	public String getReportWidth() {
		return mWidth;
	}

	public String getReportDefaultFont() {
		return mFont;
	}
	
	 private Label createLabel(Composite aComposite, String aText)
	    {
	        label = new Label(aComposite, SWT.NONE); 
	        label.setText(aText);
	        return label;
	    }

	    // Text
	    private Text createTextBox(Composite aComposite, String aText,
	            final Domain aDomain)
	    {
	        if (aText != null)
	        {
	            createLabel(aComposite, aText);
	        }
	        text = new Text(aComposite, SWT.BORDER | SWT.SINGLE);
	        text.setTextLimit(aDomain.getLength());
	        // Without a non-empty domain expression no verify listener is attached, and only the
	        // length limit applies.
	        if ((aDomain.getExpression() != null)
	                && !aDomain.getExpression().equalsIgnoreCase(""))
	        {
	            text.addVerifyListener(new VerifyListener()
	            {
	                public void verifyText(VerifyEvent e)
	                {
	                    VerifyText vt = new VerifyText();
	                    e.doit = vt.matchesDomain(e.text, aDomain);
	                }
	            });
	        }
	        return text;
	    }
	    
	/**
	 * Also marks the generate page complete and copies name and description into the wizard before
	 * checking, so the wizard holds the latest text even when the page is invalid.
	 */
	private boolean validatePage() {
		((NewReportGeneratePage)getWizard().getPage("GenerateReportPage")).setPageComplete(true);
		getWizardPage().setComponentName(txtReportCode.getText());
		getWizardPage().setComponentDescription(txtReportDesc.getText());
		if (!checkPage()) {
			return false;
		}
		return true;
	}

	private NewSwComponentWizard getWizardPage() {
		return (NewSwComponentWizard) getWizard();
	}

	/**
	 * Rules are tested in order after clearing the message; the first failure sets its message and
	 * returns false. For example, a valid five-character name passes the package and module checks
	 * but fails the length rule.
	 */
	public boolean checkPage() //NOPMD
	{
		setErrorMessage(null);
		if (!isValidComponentName(txtReportCode.getText()))
			return false;
		if (!isValidPackage(txtReportCode.getText()))
			return false;
		if (!isValidModule(txtReportCode.getText()))
			return false;
		// Names of five characters or fewer fail here; checkReportExists uses the same threshold
		// and skips its lookup for them.
		if (txtReportCode.getText().length() <= 5) {
			setErrorMessage("The length of field Name is not valid.");
			return false;
		}
			
		if (getNewComponentCode().equalsIgnoreCase("")) {
			setErrorMessage("Enter a value in the field Name .");
			return false;
		}
		if (!isValidComponentDescription(getNewComponentDesc(), false))
			return false;

		if (txtDefaultSize.getText().trim().equalsIgnoreCase("")) {
			setErrorMessage("Enter a value in the field Report Size.");
			return false;
		}
		// Runs a server query on every validation once the size field is non-empty.
		if (!isValidDefaultSize()) {
			setErrorMessage("Report Size is not valid.");
			return false;
		}
		
		// The permission flag and message come from the base class's state, which the name field's
		// focus loss refreshes.
		if (!m_hasPermission) {
			setErrorMessage(m_fglMessage.messageText());
			return false;
		}
		
		// Fires only after a lookup has run and found an existing report with this name.
		if (isReportRead() == true && isValidReport() == false) {
			setErrorMessage("Report " +txtReportCode.getText()+" already exists");
			return false;
		}

		getWizard().getPages();
		return true;
	}
	
	/**
	 * Sends the typed size to the server. A fault clears the field and returns false. Otherwise it
	 * scans ReportDefaultSizes elements for one whose first child's text equals the entry ignoring
	 * case, copies that element's children into the report fields by tag name, and returns true.
	 * No match, or an empty field, returns false.
	 */
	private boolean isValidDefaultSize() {
		if (!txtDefaultSize.getText().equalsIgnoreCase("")) {
			ResponseMessage responseMessage = null;
			// Query to browse default sizes
			ShowDefaultReportSizes browseSizes = new ShowDefaultReportSizes();
			browseSizes.setSizes(txtDefaultSize.getText());
			browseSizes.startServerOWConnection(getWizardPage().getProject());
			responseMessage = browseSizes.execute();

			if (responseMessage.hasFault()) {
				// Clearing the field makes the next validation report "Enter a value" rather than
				// "not valid".
				txtDefaultSize.setText("");
				return false;
			} else {
				Document responseDomDocument = responseMessage
						.getResponseMessageDataAreaAsDocument();

				NodeList nodes = responseDomDocument
						.getElementsByTagName("ReportDefaultSizes");

				for (int i = 0; i < nodes.getLength(); i++) {
				  // The first child of each entry holds its size name, e.g. typed "a4" matches an
				  // entry named "A4".
				  Node ReportSize = nodes.item(i).getFirstChild();
				  if (ReportSize.getFirstChild().getNodeValue().equalsIgnoreCase(txtDefaultSize.getText()))
					{
					  NodeList childs = (nodes.item(i)).getChildNodes();
					  for (int j = 0; j < childs.getLength(); j++) {
						
					    if (childs.item(j).getNodeName().equalsIgnoreCase(
								"leftmargin")) {
							mLeftMargin = childs.item(j).getFirstChild()
									.getNodeValue();
						}
					      else if (childs.item(j).getNodeName().equalsIgnoreCase(
					    		  "TopMargin")) {
					    	  mTopMargin = childs.item(j).getFirstChild().getNodeValue();
					      }
						else if (childs.item(j).getNodeName().equalsIgnoreCase(
								"BottomMargin")) {
					    	  mBottomMargin = childs.item(j).getFirstChild().getNodeValue();
						} else if (childs.item(j).getNodeName().equalsIgnoreCase(
								"FootMargin")) {
					    	  mFootMargin = childs.item(j).getFirstChild().getNodeValue();
						} else if (childs.item(j).getNodeName().equalsIgnoreCase(
								"PageLength")) {
					    	  mLength = childs.item(j).getFirstChild().getNodeValue();
						} else if (childs.item(j).getNodeName().equalsIgnoreCase(
								"PageWidth")) {
					    	  mWidth = childs.item(j).getFirstChild().getNodeValue();
						} else if (childs.item(j).getNodeName().equalsIgnoreCase(
								"Font")) {
							// The font value is mapped through DR_Report before storing, while
							// margins and sizes are stored as the raw node text.
							DR_Report report = new DR_Report();
					    	  mFont = report.getReportLineFontName(childs.item(j).getFirstChild().getNodeValue());
						}
					  }
					  // Stops at the first matching entry; fields whose tags are absent from it
					  // keep their previous values.
					  return true;
					}
				}
			}

		} else
			return false;
		return false;
	}

	
	
	private String getNewComponentDesc() {
		return txtReportDesc.getText();
	}

	private String getNewComponentCode() {
		return txtReportCode.getText();
	}
	
	@Override
	public void handleEvent(Event event)
	{
		// Any event delivered to this page as a listener triggers a full revalidation.
		setPageComplete(validatePage());	
	}

	public String getReportDefaultSize()
	{
		return txtDefaultSize.getText();
	}
	
	
	private void checkReportExists() {

		// Short names clear validReport but leave reportRead unchanged, so after an edit the
		// duplicate rule stays off and the length rule reports the error.
		if (txtReportCode.getText().length() <= 5)
		{
			setValidReport(false);
			return;
		}
		else
		{
			// Set before the lookup, so the duplicate rule in checkPage is active from now until
			// the next edit.
			setReportRead(true);
			ICMStore cmStore = CMFactory.createCMStore(getProject());
			boolean checkExists = cmStore.exists(FourglStudioFileExtensions.ComponentFileType.Report, txtReportCode.getText(), true);
			// An existing report makes the name invalid; absence makes it valid.
			if (checkExists == true)
			{
				setValidReport(false);
			}
			else
				setValidReport(true);
			
		}	
	}

	public boolean isValidReport() {
		return validReport;
	}

	public void setValidReport(boolean validReport) {
		this.validReport = validReport;
	}

	public boolean isReportRead() {
		return reportRead;
	}

	public void setReportRead(boolean reportRead) {
		this.reportRead = reportRead;
	}
	
}
