/*
 * Collects the settings for generating a report from a table: the report code, description, size,
 * type, index, page-break counts, source table, selected fields and an overwrite option. Modify
 * listeners copy each widget's text into the DR_Report held in mReport, which getReportTDE hands
 * to the wizard. Focus-loss, selection and some modify listeners call validatePage, which sets the
 * page's error message and completeness. The table code is resolved to a DR_Table cached in
 * mTable. For type_3 reports, that table's indexes fill the Use Index combo, and the chosen
 * index's column count in mSize limits the page-on and page-off counts. validatePage also checks
 * permission and checkout state through the CM store before it lets the page complete.
 */
package com.branerix.ln.studio.apps.ui.wizards;

import com.branerix.ln.studio.apps.core.validation.GetComponentData;
import com.branerix.ln.studio.apps.internal.ui.ShowDefaultReportSizes;
import com.branerix.ln.studio.apps.ui.FourglstudioComboBox;
import com.branerix.ln.studio.apps.ui.dialogs.BrowseComponentsDialog;
import com.branerix.ln.studio.apps.ui.dialogs.BrowseInputFieldsDialog;
import com.branerix.ln.studio.apps.ui.dialogs.BrowseReportDefaultSizesDialog;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.CommonFunctions;
import com.branerix.ln.studio.common.core.FourglstudioEnums.ComboBoxType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.ReportType;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.cm.proxies.CmBrowseComponents;
import com.branerix.ln.studio.common.core.model.tde.concrete.ColumnRelationship;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Report;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Table;
import com.branerix.ln.studio.common.core.model.tde.concrete.Index;
import com.branerix.ln.studio.common.core.model.tde.concrete.IndexColumn;
import com.branerix.ln.studio.common.core.model.tde.concrete.InputField;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.ln.studio.common.core.verify.Domain;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.core.verify.VerifyText;

import java.util.ArrayList;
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
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.w3c.dom.Node;

public class NewReportGeneratePage extends AbstractNewComponentPage
{

	/**
	 * Widgets are created in createControl and read by the listeners and by validatePage, so none
	 * of these can be used before the page control exists.
	 */
	private Text txtTable = null ;
	private Text txtReportCode = null;
	private Text txtReportSize = null;
	private Text txtPageOn = null ;
	private Text txtPageOff = null ;
	private Text txtReportDesc = null ;
	
	private Composite composite = null;
	/**
	 * Shared scratch layout object, reassigned for each widget; nothing relies on its value after
	 * a widget's layout is set.
	 */
	private GridData gridData = null;
	
	private Group grpReportTable = null ;
	private Group grpReportAttributes = null ;
	private Group grpReportOptions = null;
	
	private Button chkUseAllTableFields = null;
	private Button chkOverwriteExistingComp = null;
	
	private Button btnReportCode = null;
	private Button btnSelectFields = null;
	private Button btnReportSize = null;
	private Button btnTable = null;
	
	private Combo cmbUseIndex = null;
	private Combo cmbReportType = null;

	/**
	 * Holds the list returned by the most recent report-code or report-size browse dialog; only
	 * its first entry is used.
	 */
	private List<String> mDefaultSizes = null;
	/**
	 * Field names picked in the Select Fields dialog; null means the Use All Table Fields mode is
	 * active, and the table listener uses this to choose which mode to restore.
	 */
	private List<String> tableItems = null;

	private IProject mProject;
	/**
	 * Table resolved from the table text; reset to null whenever that text changes and filled
	 * again by isValidTable or getTable.
	 */
	private DR_Table mTable = null;
	private DR_Report mReport = null;
	
	/**
	 * Column count of the index used for type_3 reports, computed by getNumberOfColumnsByIndex;
	 * the page-on plus page-off values must stay below it.
	 */
	private int mSize = 0;
	
	protected NewReportGeneratePage(IProject aProject)
	{
		// Starts with an empty DR_Report that the widget listeners fill in as the user types.
		super("GenerateReportPage", "Report Properties", "Create a new Report.", aProject);
		mProject = aProject;
		mReport = new DR_Report();
	}

	public void createControl(Composite parent)
	{
		
		// The attributes group is built before the table group, and all three groups before
		// validatePage runs, because validatePage reads cmbReportType, the page-on/off boxes and
		// the overwrite checkbox.
		composite = new Composite(parent, SWT.NONE);
		GridLayout compositeLayout = new GridLayout();
		compositeLayout.numColumns = 2;
		compositeLayout.makeColumnsEqualWidth = false;
		composite.setLayout(compositeLayout);
		
		GridData compGridData = new GridData();
		compGridData.horizontalAlignment = GridData.FILL;
		composite.setLayoutData(compGridData);
		
		// Add report groups
		addReportAttributesGroup();
		addReportTabelGroup() ;
		addReportOptionsGroup();
		// Runs once with the initial texts so the page opens with the right error message and
		// completeness; the wizard must already be set, since validatePage looks up its
		// ManualReport page.
		setPageComplete(this.validatePage());
		setControl(composite);
		
		if (composite != null) 
		{
			IWorkbench wb = PlatformUI.getWorkbench();
			IWorkbenchHelpSystem hs = wb.getHelpSystem();
			hs.setHelp(composite, "com.branerix.ln.studio.apps.help.NewReportGeneratePage");
		}

	}

	@Override
	public void setVisible(boolean visible) 
	{
		super.setVisible(visible);
		if (visible) 
		{
			// Puts the caret after the prefilled package and module text so the user can continue
			// typing the report code.
			txtReportCode.setFocus();
			txtReportCode.setSelection(txtReportCode.getText().length());
		}
	}
	
	private void addReportTabelGroup(){
		
		grpReportTable = new Group(composite, SWT.NONE) ;
		grpReportTable.setText("Report &Table");
		
		GridLayout gl = new GridLayout();
		gl.numColumns = 3 ;
		grpReportTable.setLayout(gl);
		
		// Each group spans three columns and fills the width, with a three-column inner grid of
		// label, field and button.
		gridData = new GridData(SWT.FILL, SWT.NONE , true, false );
		gridData.horizontalSpan = 3;
		grpReportTable.setLayoutData(gridData);
		
		addTable() ;
		addUseAllTableFields();
		
	}
	
	private void addReportAttributesGroup(){
		
		grpReportAttributes = new Group(composite, SWT.NONE) ;
		grpReportAttributes.setText("Report &Attributes");
		
		GridLayout gl = new GridLayout();
		gl.numColumns = 3 ;
		grpReportAttributes.setLayout(gl);
		
		gridData = new GridData(SWT.FILL, SWT.NONE , true, false );
		gridData.horizontalSpan = 3;
		grpReportAttributes.setLayoutData(gridData);
		
		addReportCode() ;
		addReportDescription();
		addReportSize();
		addReportType();
		addUseIndex();
		addNewPageOn();
		addNewPageOff();
		
	}
	
	private void addReportOptionsGroup(){
		
		grpReportOptions = new Group(composite, SWT.NONE) ;
		grpReportOptions.setText("Report &Options");
		
		GridLayout gl = new GridLayout();
		gl.numColumns = 3 ;
		grpReportOptions.setLayout(gl);
		
		gridData = new GridData(SWT.FILL, SWT.NONE , true, false );
		gridData.horizontalSpan = 3;
		grpReportOptions.setLayoutData(gridData);
		
		addOverwriteExistingComponents();
		
	}
	

	// Method  to add Table field
	
	private void addTable(){
		
		// No domain is passed, so this box gets only a length limit and no character verification;
		// the table-code domain is checked later in the table modify listener.
		txtTable = createTextBox(grpReportTable, "Table:", null);
		txtTable.setTextLimit(IFourglStudioDomain.TABLE_CODE.getLength());
		// Text is set before the modify listener is attached, so this prefill does not trigger
		// table resolution.
		txtTable.setText(detectCurrentPackageAndModule());
		gridData = new GridData(SWT.FILL, SWT.NONE , true, false );
		txtTable.setLayoutData(gridData);
		txtTable.addModifyListener(getTableModifyListener());
		txtTable.addFocusListener(getTableFocusListener());
		
		btnTable = new Button(grpReportTable, SWT.PUSH);
		btnTable.setText("Browse...");
		btnTable.setEnabled(true);
		btnTable.addSelectionListener(getTableSelectionListener());
		
	}
	
	

	private void addUseAllTableFields(){
		chkUseAllTableFields = createCheckBox(grpReportTable, "Use All Table Fields");
		gridData = new GridData(SWT.FILL, SWT.NONE , true, false );
		chkUseAllTableFields.setLayoutData(gridData);
		// Starts in use-all mode, with Select Fields disabled until the box is cleared.
		chkUseAllTableFields.setSelection(true);
		chkUseAllTableFields.addSelectionListener(getTableFieldsaddSelectionListener());
		
		btnSelectFields = new Button(grpReportTable, SWT.PUSH);
		btnSelectFields.setText("Select Fields...");
		btnSelectFields.setEnabled(false);
		btnSelectFields.addSelectionListener(getTableFieldsSelectionListener());
		
	}
	
	private void addReportCode(){
		
		txtReportCode = createTextBox(grpReportAttributes, "Report Code:", IFourglStudioDomain.REPORT_CODE);
		// Prefilled before the listener is attached, so mReport's name stays unset until the user
		// edits the field.
		txtReportCode.setText(detectCurrentPackageAndModule());
		gridData = new GridData(SWT.FILL, SWT.NONE , true, false );
		txtReportCode.setLayoutData(gridData);
		txtReportCode.addModifyListener(getReportCodeModifyListener());
		txtReportCode.addFocusListener(getReportCodeFocusListener());
		
		btnReportCode = new Button(grpReportAttributes, SWT.PUSH);
		btnReportCode.setText("Browse...");
		btnReportCode.setEnabled(true);
		btnReportCode.addSelectionListener(addSelectionListenerForReports());
		
	}
	
	private void addReportDescription(){
		
		txtReportDesc = createTextBox(grpReportAttributes, "Report Description:", IFourglStudioDomain.REPORT_DESCRIPTION);
		gridData = new GridData(SWT.FILL, SWT.NONE , true, false );
		gridData.horizontalSpan = 2;
		txtReportDesc.setLayoutData(gridData);
		txtReportDesc.addFocusListener(getDescriptionFocusListener());
		txtReportDesc.addModifyListener(getDecriptionModifyListener());
	}
	
	private void addReportSize(){
		
		txtReportSize = createTextBox(grpReportAttributes, "Report Size:", IFourglStudioDomain.REPORT_DEFAULT_SIZE);
		gridData = new GridData(SWT.FILL, SWT.NONE , true, false );
		txtReportSize.setLayoutData(gridData);
		txtReportSize.addFocusListener(getSizeFocusListener());
		txtReportSize.addModifyListener(getSizeModifyListener());
		
		btnReportSize = new Button(grpReportAttributes, SWT.PUSH);
		btnReportSize.setText("Browse...");
		btnReportSize.addSelectionListener(addSelectionListenerForReportDefaults());
		
	}

	private void addReportType(){
		
		cmbReportType = createComboBox(grpReportAttributes, "Report Type:", ComboBoxType.ReportType);
		gridData = new GridData(SWT.FILL, SWT.NONE , true, false );
		gridData.horizontalSpan = 2;
		// Default type is set before the type listener is attached, so it is not copied into
		// mReport or acted on until the combo changes.
		cmbReportType.setText(ReportType.type_1.getItemName());
		cmbReportType.setLayoutData(gridData);
		cmbReportType.addModifyListener(getTypeModifyListener());
		cmbReportType.addFocusListener(getTypeFocusListener());
	}
	
	//******* Add combobox for UseIndex values *************
	
	private void addUseIndex() {
		
		createLabel(grpReportAttributes, "Use Index:");
		cmbUseIndex = new Combo(grpReportAttributes, SWT.FLAT);
		// Stays disabled until the report type is type_3 and the table has at least one index.
		cmbUseIndex.setEnabled(false);
		
		gridData = new GridData(SWT.FILL, SWT.FILL, true, true) ;
		gridData.horizontalSpan = 2;
		cmbUseIndex.setLayoutData(gridData);
		cmbUseIndex.addModifyListener(getUseIndexModifyListener());
	}
	
	//****************	Add text box for New Page On	***********************
	
	private void addNewPageOn() {
		
		txtPageOn = createTextBox(grpReportAttributes, "New Page On:", IFourglStudioDomain.REPORT_NEW_PAGE_ON_OFF);
		gridData = new GridData(SWT.FILL, SWT.NONE , true, false );
		gridData.horizontalSpan = 2;
		txtPageOn.setLayoutData(gridData);
		txtPageOn.setEnabled(false);
		// Starts at 0 and disabled; the type listener enables both page boxes for type_3 and
		// resetFields clears them for other types.
		txtPageOn.setText("0");
		txtPageOn.addModifyListener(getNewPageOnModifyListener());
		
	}
	
	//****************	Add text box for New Page Off	***********************
	
		private void addNewPageOff() {
					
					txtPageOff = createTextBox(grpReportAttributes, "New Page Off:", IFourglStudioDomain.REPORT_NEW_PAGE_ON_OFF);
					gridData = new GridData(SWT.FILL, SWT.NONE , true, false );
					gridData.horizontalSpan = 2;
					txtPageOff.setLayoutData(gridData);
					txtPageOff.setEnabled(false);
					txtPageOff.setText("0");
					txtPageOff.addModifyListener(getNewPageOff());
				
		}
	
	// ******************** Overwrite option  *************************
	private void addOverwriteExistingComponents() {
		
		chkOverwriteExistingComp = createCheckBox(grpReportOptions, "Overwrite Existing Components");
		gridData = new GridData(SWT.FILL, SWT.NONE , true, false );
		gridData.horizontalSpan = 2;
		chkOverwriteExistingComp.setLayoutData(gridData);
		chkOverwriteExistingComp.addSelectionListener(getOverwirteExistingCompSelectionListener());
	}

	// SelectionListener for browse report button	
	
	private SelectionAdapter addSelectionListenerForReports()
	{
		SelectionAdapter adapter = new SelectionAdapter() 
		{
			public void widgetSelected(SelectionEvent e) 
			{
					// Browses existing reports, filtered by a package derived from the two code
					// fields and by the typed code, and puts the first returned code into the
					// report code field.
					BrowseComponentsDialog lReports = new BrowseComponentsDialog(getWizardPage().getProject(), ComponentFileType.Report.getItemType());
					String strPackage = searchPackage(txtReportCode, txtTable );
					lReports.setErpPackage(strPackage);
					lReports.setSearchPattern(txtReportCode.getText());
					if (lReports.open() == Window.OK) 
					{
						mDefaultSizes = lReports.getReturnObject();
						if (mDefaultSizes != null) 
						{
							txtReportCode.setText(mDefaultSizes.get(0).toString());
							setPageComplete(validatePage());					
						}
					}
			}			
		};
		return adapter;
	}
	

	private List<String> openBrowseTableDialog() {
		
		// Returns null when the dialog is cancelled; otherwise the dialog's selected table codes,
		// of which the caller uses only the first.
		List<String> selectedItem = null;
		BrowseComponentsDialog brwTableDialog = new BrowseComponentsDialog(getWizardPage().getProject() , ComponentFileType.Table.getItemType());
		String strPackage = searchPackage(txtTable, txtReportCode);
		brwTableDialog.setSearchPattern(strPackage);
		brwTableDialog.setErpPackage(strPackage);
		brwTableDialog.setSearchPattern(txtTable.getText());
		
		if (brwTableDialog.open() == Window.OK) 
		{			
			selectedItem = brwTableDialog.getReturnObject() ;
			setPageComplete(validatePage());
		}
		return selectedItem;
	}
	
	private void openBrowseTableFieldDialog() {
		
		List<InputField> inputFields = null;
		BrowseInputFieldsDialog brwInputFieldsDialog = new BrowseInputFieldsDialog(getWizardPage().getProject() , "Select Table fields");
		brwInputFieldsDialog.supportsMultiSelect(true);
		// The package is the first two characters of the table code; for table "ab123" it becomes
		// "ab", and codes shorter than two characters leave it empty.
		String strPackage = "" ;
		if(txtTable.getText().length() >= 2)
		{
		strPackage = txtTable.getText().substring(0, 2);
		brwInputFieldsDialog.setErpPackage(strPackage);
		}	
		
		if(!strPackage.equalsIgnoreCase(""))
		{
			brwInputFieldsDialog.setSearchDescription(txtTable.getText());
			// With a package, the dialog is created and the browse runs before opening, so the
			// table's fields are listed immediately.
			brwInputFieldsDialog.create();
			brwInputFieldsDialog.executeBrowse();
		}
		else
			brwInputFieldsDialog.setSearchPattern(strPackage);
			
		// Re-selects the fields picked last time, so reopening the dialog keeps the earlier
		// choice.
		brwInputFieldsDialog.setGridSelection(tableItems);
		if (brwInputFieldsDialog.open() == Window.OK)
		{
			inputFields = new ArrayList<InputField>();
			tableItems = brwInputFieldsDialog.getSelection() ;
			
			// Each selected field becomes an InputField qualified by the table code; table "ab123"
			// and field "cd" give "ab123.cd".
			for (String item : tableItems) {
				
				InputField layout = new InputField();
				layout.setFieldName(txtTable.getText() + "." + item);
				inputFields.add(layout);
			}
	
			mReport.setReportInputFields(inputFields);
			setPageComplete(validatePage());
			
			// If the user searched a different table inside the dialog, the table field takes that
			// text, which fires the table modify listener; because tableItems is now set, it keeps
			// Select Fields enabled and use-all cleared.
			if(!txtTable.getText().equalsIgnoreCase(brwInputFieldsDialog.getSearchText()))
				txtTable.setText(brwInputFieldsDialog.getSearchText());
		}
	}

	private NewSwComponentWizard getWizardPage() {
		return (NewSwComponentWizard) this.getWizard();
	}


	/**
	 * Counts one for each index column plus one for each relationship of that column; an index on
	 * columns A, with two relationships, and B, with none, gives 3 + 1 = 4. Each index column must
	 * exist in mTable, since getColumn's result is dereferenced.
	 */
	private int getNumberOfColumnsByIndex(Index aIndex)
	{
		int nr = 0;
		List<IndexColumn> indexColumnlist = aIndex.getIndexColumn();
		for ( IndexColumn indexColumn: indexColumnlist)
		{
			String columnName = indexColumn.getColumn();
			List<ColumnRelationship> columnRelShip = mTable.getColumn(columnName).getColumnRelationship() ;
			if(columnRelShip != null)
			{
				nr = nr + columnRelShip.size();
			}		
			nr++;
		}
		return nr;	
	}
	
	private List<Index> getIndex()
	{
		List<Index> aIndex = mTable.getIndex() ;
		return aIndex;
	}
	
	private void setComboValues(List<Index> aIndex)
	{
		// Items are added in the table's index order, so combo position i matches
		// mTable.getIndex().get(i), which the use-index listener relies on.
		for(Index index: aIndex)
		{
			cmbUseIndex.add(index.getName() + " - " + index.getDescription());
		}
	}
	private void removeComboValues()
	{
		cmbUseIndex.removeAll();
		
	}
	
	/**
	 * Loads the table named in the text box without caching it in mTable; returns null for empty
	 * text or when no component data is found.
	 */
	private DR_Table getTable()
	{
		if(!txtTable.getText().equalsIgnoreCase(""))
		{	
			GetComponentData componentData = new GetComponentData(ComponentFileType.Table.getItemType(), txtTable.getText(), getWizardPage().getProject());
			DR_Table aTable = (DR_Table) componentData.getComponentTDE();
			return aTable;
		}	
		else 
			return null;
	}
	// Private method to create labels
	private Label createLabel(Composite aComposite, String aText) 
	{
		Label label = new Label(aComposite, SWT.NONE);
		label.setText(aText);
		
		return label;
	}
	
	// Private method to create text box
	private Text createTextBox(Composite aComposite, String aText, final Domain aDomain) 
	{
		// A null label text skips the label, leaving the caller to lay out that grid cell.
		if(aText != null)
			createLabel(aComposite, aText);
		Text text = new Text(aComposite, SWT.SINGLE | SWT.BORDER);
		// The domain caps the length and, if it has a non-empty expression, vetoes each edit whose
		// inserted text does not match it; the check sees only the inserted fragment, not the
		// whole resulting value.
		if (aDomain != null) 
		{
			text.setTextLimit(aDomain.getLength());
			if (aDomain.getExpression() != null && !aDomain.getExpression().equalsIgnoreCase("")) 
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
		}
		return text;
	}
	
	//Private method to create  checkbox
	
	private Button createCheckBox(Composite aComposite, String aText) 
	{
		Button button = new Button(aComposite, SWT.CHECK);
		button.setText(aText);
		return button;
	}
	
	// Private method to create combo box
	private Combo createComboBox(Composite aComposite, String aText, ComboBoxType aType) 
	{
		if(aText != null)
			createLabel(aComposite, aText);
		// The wrapper fills the combo for the given type; only its underlying Combo is kept.
		FourglstudioComboBox fcb = new FourglstudioComboBox(aComposite, aType, false, SWT.SINGLE | SWT.BORDER );
		return (Combo) fcb.getFourglStudioCombo();
	}
	

	
	
	
	
		// Check page completeness
	private boolean validatePage() 
	{
		// The ManualReport page is marked complete first, whatever this page's outcome, so the
		// wizard must contain a page with that name. Checks run in order and stop at the first
		// failure, so only that failure's message is shown.
		setErrorMessage(null);
		((NewReportManualPage)this.getWizard().getPage("ManualReport")).setPageComplete(true);
		if(mReport.getReportName().equalsIgnoreCase(""))
		{
		setErrorMessage("Report Code not valid.");
		return false;
		}
		
		if(mReport.getGenerateTable().equalsIgnoreCase(""))
		{
		setErrorMessage("Table not valid.");
		return false;
		}
		
		if (!isValidPackage(txtReportCode.getText())) 
		{
			setPageComplete(false);
			return false;
		}
		
		
		if (!isValidModule(txtReportCode.getText())) 
		{
			setPageComplete(false);
			return false;
		}
		
		// The report code must be longer than five characters; "abcde" fails and "abcdef" passes.
		if(txtReportCode.getText().length() <= 5)
		{
			setErrorMessage("Length of Report not valid.");
			setPageComplete(false);
			return false;

		}

		if(mReport.getReportDescription().equalsIgnoreCase(""))
		{
			setErrorMessage("Description not valid.");
			return false;
		}
			
		if(mReport.getReportDefaultReportSize().equalsIgnoreCase(""))
		{
			setErrorMessage("Report size is not valid.");
			return false;
		}
		
		// For type_3 the page-break counts are checked against the index size; blank boxes are
		// first set to "0", which fires their modify listeners and runs validatePage again before
		// this call continues.
		if(cmbReportType.getText().equalsIgnoreCase(ReportType.type_3.getItemName()))
		{
			if(txtPageOff.getText().trim().equals(""))
				txtPageOff.setText("0");
			if(txtPageOn.getText().trim().equals(""))
				txtPageOn.setText("0");
			int off = Integer.valueOf(txtPageOff.getText()) ;
			int onn = Integer.valueOf(txtPageOn.getText()) ;

			// With mSize 4, on 2 and off 1 pass (3 < 4), while on 2 and off 2 fail (4 >= 4).
			if((off + onn) >= mSize )
			{
				setErrorMessage("Number of view fields should be less than number of table index fields.");
				return false;
			}
		}
		else
		{	
			
			// For other types the table only needs to resolve; a cached mTable skips the lookup.
			if(mTable == null)
			{
				if(!isValidTable())
				{
				setErrorMessage("Table not valid.");
				return false;
				}
			}
		}
		
		// The code reads m_hasPermission and m_fglMessage right after this call to decide whether
		// the user may create this report code.
		validateComponentPermission(txtReportCode.getText(), ComponentFileType.Report.getItemType());
		if(!m_hasPermission)
		{
			setErrorMessage(m_fglMessage.messageText());
			return false;	
		}
		
		//check whether selected Report is already existed
		if(!checkReportExists())
		{
			// When the report cannot be used, overwriting is turned off and disabled. The page
			// still passes if no error message was set, which is the case on the exception path of
			// checkReportExists.
			chkOverwriteExistingComp.setSelection(false);
			chkOverwriteExistingComp.setEnabled(false);
			if(getErrorMessage() != null)
				return false;
		}
		else
		chkOverwriteExistingComp.setEnabled(true);

		
		setErrorMessage(null);
	
		this.getWizard().getPages();
		return true;
	}
	
	/**
	 * Returns true when the report code is free to work on: not checked out, and either not
	 * checked out in parallel or checked out in parallel only in the current activity. Every other
	 * outcome marks the page incomplete and returns false.
	 */
	private boolean checkReportExists() 
	{
		try
		{
			ICMStore cmStore = CMFactory.createCMStore(getProject());
			// The query is limited to the ERP package derived from the report code and asks for
			// the checkout flags, including project locks.
			CmBrowseComponents browseComponents = cmStore.browseComponents(ComponentFileType.Report.getItemType(), CommonFunctions.getErpPackage(txtReportCode.getText()), txtReportCode.getText(), 5);
			browseComponents.setDefaultSelectionAndFilter();
			browseComponents.addSelection("isCheckedOut");
			browseComponents.addSelection("isCheckedOutParallel");
			browseComponents.setIncludeProjectLock("yes");
			ResponseMessage responseMessage = browseComponents.execute();
			// A server fault shows the server's own message.
			if (responseMessage.hasFault())
			{
				setErrorMessage(responseMessage.getFaultStatus().getMessage());
				return false;
			}
			else 
			{
				// If the element is missing, an exception is thrown and the catch block below
				// returns false without setting a message.
				Node isCheckOutNode = responseMessage.getResponseMessageDataAreaAsDocument().getElementsByTagName("isCheckedOut").item(0).getLastChild();
				Node isCheckedOutParallelNode = responseMessage.getResponseMessageDataAreaAsDocument().getElementsByTagName("isCheckedOutParallel").item(0).getLastChild();
				// Compares the text of the last child of the first isCheckedOut and
				// isCheckedOutParallel elements, ignoring case.
				if(isCheckOutNode.getNodeValue().equalsIgnoreCase("no") && isCheckedOutParallelNode.getNodeValue().equalsIgnoreCase("no"))
					return true;
				else if(isCheckOutNode.getNodeValue().equalsIgnoreCase("no") && isCheckedOutParallelNode.getNodeValue().equalsIgnoreCase("yes_cur_act"))
					return true;
				else if(isCheckOutNode.getNodeValue().equalsIgnoreCase("no") == false)
					setErrorMessage("Report is checked out.");
				else
					setErrorMessage("Report is being modified in other activity.");
			}
			setPageComplete(false);
			return false;

		}
		catch (Exception e) 
		{
			setPageComplete(false);
			return false;
		}
	}

	// Detect if Table exists
	private boolean isValidTable() 
	{
		// Caches the loaded table in mTable when it exists; an empty code or a missing table
		// returns false and leaves mTable as it was.
		if(!txtTable.getText().equalsIgnoreCase(""))
		{
				GetComponentData componentData = new GetComponentData(ComponentFileType.Table.getItemType(), txtTable.getText(), getWizardPage().getProject());
				DR_Table aTable = (DR_Table) componentData.getComponentTDE();
				if(aTable != null)
				{
					mTable = aTable;
					return true;
				}
		}
		return false ;

	}	
	
	// Private method to detect if Report Size is valid
	private boolean isValidReportSize() 
	{
		// An empty size counts as valid here, but validatePage still rejects it. A non-empty size
		// is checked against the server; on a fault the text is cleared, which also clears the
		// report's size through the modify listener.
		if(!txtReportSize.getText().equalsIgnoreCase(""))
		{
			ShowDefaultReportSizes browseSizes = new ShowDefaultReportSizes();
			browseSizes.setSizes(txtReportSize.getText());
			browseSizes.startServerOWConnection(getWizardPage().getProject());
			ResponseMessage responseMessage = browseSizes.execute();
			if(responseMessage.hasFault())
			{
				txtReportSize.setText("");
				return false;
			}
		}
		return true;
	}
	
	
	public void handleEvent(Event event) 
	{
		// Lets this page act as a generic event handler that re-runs validation.
		setPageComplete(validatePage());
	}

	/**
	 * Returns the same DR_Report instance that the listeners have filled, not a copy.
	 */
	public DR_Report getReportTDE()
	{

		return mReport;
	}
	
	
	/* Listeners */
	
	private ModifyListener getTableModifyListener() 
	{
		return new ModifyListener()
		{
			public void modifyText(ModifyEvent anEvent) 
			{
				// Acts only on a real change, so setting the same text again does not reset mTable
				// or the field selection.
				if(!mReport.getGenerateTable().equalsIgnoreCase(txtTable.getText()))
				{
					mReport.setGenerateTable(txtTable.getText());
					mTable = null;
					VerifyText vt = new VerifyText();
					// The table must match the table-code domain and load from the project before
					// the field and index controls are enabled.
					if(vt.matchesDomain(txtTable.getText(), IFourglStudioDomain.TABLE_CODE) && isValidTable())
					{
					 	
						// A previous explicit field selection keeps Select Fields mode active;
						// without one the page returns to use-all mode and drops any input fields.
						if(tableItems != null)
						{
							chkUseAllTableFields.setEnabled(true);
							chkUseAllTableFields.setSelection(false);
							btnSelectFields.setEnabled(true);
						}
						else
						{
							chkUseAllTableFields.setEnabled(true);
							chkUseAllTableFields.setSelection(true);
							btnSelectFields.setEnabled(false);
							mReport.setReportInputFields(null);
						}
						// For type_3 the index list is rebuilt for the new table with the first
						// index chosen; a table without indexes switches the type back to type_1,
						// which runs the type listener's reset.
						if(cmbReportType.getText().equalsIgnoreCase(ReportType.type_3.getItemName()))
						{
							removeComboValues();
							if(getIndex() != null)
								setComboValues(getIndex());
							if(cmbUseIndex.getItems().length > 0)
							{
								cmbUseIndex.setText(cmbUseIndex.getItems()[0]);
								mSize = getNumberOfColumnsByIndex(mTable.getIndex().get(0));
							}
							else
								cmbReportType.setText(ReportType.type_1.getItemName());
						}
							return;
					}
					else 
					{
						// An invalid table clears the field choice, disables the index and
						// page-break controls and resets the type combo to its first item.
						tableItems = null ;
						chkUseAllTableFields.setEnabled(false);
						btnSelectFields.setEnabled(false);
						mReport.setReportInputFields(null);
						cmbUseIndex.setEnabled(false);
						txtPageOn.setEnabled(false);
						txtPageOff.setEnabled(false);
						cmbReportType.select(0);
						setErrorMessage("Table is not valid.");
						setPageComplete(false);
					}
				}
			}
		};
	}
	private FocusListener getTableFocusListener() {
		return new FocusListener(){
			
			public void focusGained(FocusEvent anEvent) 
			{
				
			}
			public void focusLost(FocusEvent anEvent)
			{
				// On leaving the table box, the field controls are synced with whether the table
				// resolved; in use-all mode any stored input fields are dropped before
				// revalidating.
				if(mTable == null)
				{
					chkUseAllTableFields.setEnabled(false);
					btnSelectFields.setEnabled(false);
					mReport.setReportInputFields(null);
				}
				else
				{
					chkUseAllTableFields.setEnabled(true);
					if(chkUseAllTableFields.getSelection())
						mReport.setReportInputFields(null);
				}
				setPageComplete(validatePage());
				
			}
			
		};
			
	}

	private SelectionListener getTableSelectionListener() 
	{
		return new SelectionAdapter() 
		{
			public void widgetSelected(SelectionEvent e) 
			{
				// Only the first selected table is used, and setting it fires the table modify
				// listener before validation.
				List<String> result = openBrowseTableDialog();
				if (result != null) 
				{
					txtTable.setText(result.get(0).toString());
					setPageComplete(validatePage());
					
				}
			}
		};
	}
	private SelectionListener getTableFieldsaddSelectionListener()
	{
		
		return new SelectionListener(){
			public void widgetDefaultSelected(SelectionEvent anEvent) 
			{
				
				
			}
			
			public void widgetSelected(SelectionEvent anEvent) 
			{
				
				// Checking use-all discards the explicit selection so the fields dialog starts
				// empty next time; clearing it only enables the Select Fields button.
				if(chkUseAllTableFields.getSelection())
				{
					btnSelectFields.setEnabled(false);
					mReport.setReportInputFields(null);
					tableItems = null;
				}
				else
					btnSelectFields.setEnabled(true);
				
			}
		};
	}
	
	
	private SelectionListener getTableFieldsSelectionListener() 
	{
		return new SelectionAdapter() 
		{
			public void widgetSelected(SelectionEvent e) 
			{
				openBrowseTableFieldDialog();

			}
		};
	}
	
	private ModifyListener getReportCodeModifyListener() 
	{
		return new ModifyListener()
		{
			public void modifyText(ModifyEvent e) 
			{
				// Copies the code into the report only when it differs, ignoring case; validation
				// waits until focus leaves the box.
				if(!mReport.getReportName().equalsIgnoreCase(txtReportCode.getText()))
					mReport.setReportName(txtReportCode.getText());
			}
		};
	}
	private FocusListener getReportCodeFocusListener() {
		return new FocusListener(){
			
			public void focusGained(FocusEvent e) 
			{
			
			}
			public void focusLost(FocusEvent e)
			{
				setPageComplete(validatePage());
				
			}
		};

	}
	private FocusListener getDescriptionFocusListener() {
		return new FocusListener(){
			
			public void focusGained(FocusEvent e) 
			{
			
			}
			public void focusLost(FocusEvent e)
			{
				setPageComplete(validatePage());
				
			}
		};

	}
	
	private ModifyListener getDecriptionModifyListener() 
	{
		return new ModifyListener()
		{
			public void modifyText(ModifyEvent e) 
			{
				if(!mReport.getReportDescription().equalsIgnoreCase(txtReportDesc.getText()))
					mReport.setReportDescription(txtReportDesc.getText());
			}
		};
	}

	private FocusListener getSizeFocusListener() {
		return new FocusListener(){
			
			public void focusGained(FocusEvent e) 
			{
			
			}
			public void focusLost(FocusEvent e)
			{
				// A size rejected by the server shows its own message without running the other
				// checks.
				if(!isValidReportSize())
				{
					setErrorMessage("Report size is not valid.");
					setPageComplete(false);
					return;
				}
				setPageComplete(validatePage());
				
			}
		};

	}
	
	private ModifyListener getSizeModifyListener() 
	{
		return new ModifyListener()
		{
			public void modifyText(ModifyEvent e) 
			{
				if(!mReport.getReportDefaultReportSize().equalsIgnoreCase(txtReportSize.getText()))
					mReport.setReportDefaultReportSize(txtReportSize.getText());
			}
		};
	}

	private SelectionAdapter addSelectionListenerForReportDefaults()
	{
		SelectionAdapter adapter = new SelectionAdapter() 
		{
			public void widgetSelected(SelectionEvent e) 
			{
					BrowseReportDefaultSizesDialog lDefaultSizes = new BrowseReportDefaultSizesDialog(getWizardPage().getProject(), "Browse Default Sizes");
					// The package is the first two characters of the report code; a code shorter
					// than two characters falls back to using the project name as the search
					// pattern.
					String strPackage = mProject.getName();
					
					if(txtReportCode.getText().length() >= 2)
					{
					strPackage = txtReportCode.getText().substring(0, 2);
					lDefaultSizes.setErpPackage(strPackage);
					}
					else
					lDefaultSizes.setSearchPattern(strPackage);
					if (lDefaultSizes.open() == Window.OK) 
					{
						mDefaultSizes = lDefaultSizes.getReturnObject();
						if (mDefaultSizes != null) 
						{
							// The first returned size is copied into the size field, which updates
							// mReport through its modify listener.
							txtReportSize.setText(mDefaultSizes.get(0).toString());
							setPageComplete(validatePage());					
						}
					}
			}			
		};
		return adapter;
	}
	// Report type field observers
	private ModifyListener getTypeModifyListener() 
	{
		return new ModifyListener()
		{
			public void modifyText(ModifyEvent e) 
			{
					
				// The combo text is stored in the report before any type-specific handling.
				if(!mReport.getGenerateType().equalsIgnoreCase(cmbReportType.getText()))
					mReport.setGenerateType(cmbReportType.getText());
				
				if(cmbReportType.getText().equalsIgnoreCase(ReportType.type_3.getItemName()))
					{	
					
						// The table is loaded without caching in isValidTable's way; if found it
						// is kept in mTable for the index listener.
						if(mTable == null)
							mTable = getTable();
						
						if(mTable != null)
						{
							removeComboValues();
							setComboValues(getIndex());
							cmbUseIndex.setEnabled(true);
							if((cmbUseIndex.getItems() != null) &&  (cmbUseIndex.getItems().length > 0) )
							{
								// Selecting the first index fires the use-index listener; mSize is
								// then set from index 0 and both page-break counts restart at "0".
								cmbUseIndex.setText(cmbUseIndex.getItems()[0]);
								Index index = mTable.getIndex().get(0);
								mSize = getNumberOfColumnsByIndex(index) ;
								
								txtPageOn.setEnabled(true);
								txtPageOff.setEnabled(true);
								txtPageOff.setText("0");
								txtPageOn.setText("0");
								return;
							}	
							
						}
						// No table or no indexes: the type falls back to type_1, which re-enters
						// this listener with that type and resets the index and page fields.
						setErrorMessage("Table is not valid.");
						cmbReportType.setText(ReportType.type_1.getItemName());
						
						
					}
					resetFields();
					
				}
				
			
		};
	}
	 /**
	  * Disables and blanks the index combo and both page-break boxes; their modify listeners then
	  * clear the matching report values.
	  */
	 private void resetFields()
	 {
		 cmbUseIndex.setEnabled(false);			 
	     cmbUseIndex.setText("");
	     txtPageOn.setEnabled(false);			 
	     txtPageOn.setText("");
	     txtPageOff.setEnabled(false);			 
	     txtPageOff.setText("");

	 }
	 private FocusListener getTypeFocusListener() 
	 {
			return new FocusListener(){
				
				public void focusGained(FocusEvent e) 
				{
				}
				public void focusLost(FocusEvent e)
				{
					setPageComplete(validatePage());
					
				}
			};

		}
	private ModifyListener getUseIndexModifyListener() 
	 {		
			return new ModifyListener(){
				
				public void modifyText(ModifyEvent e) 
				{
					// The stored used index is 1-based: empty text gives "", typed text that
					// matches no item gives "1", and the third item (selection 2) gives "3".
					if(!mReport.getGenerateUsedIndexName().equalsIgnoreCase(cmbUseIndex.getText()))
	                {
	                	mReport.setGenerateUsedIndexName(cmbUseIndex.getText());
	                	if(cmbUseIndex.getText().equalsIgnoreCase(""))
	                	mReport.setGenerateUsedIndex("");
	                	else if(cmbUseIndex.getSelectionIndex()== -1)
		                mReport.setGenerateUsedIndex("1");
	                	else
		                	mReport.setGenerateUsedIndex(Integer.toString(cmbUseIndex.getSelectionIndex() + 1));
	                }
					
					// For type_3, mSize follows the selected index, or the first index when the
					// text matches no item, and the page is then revalidated.
					if(cmbReportType.getText().equalsIgnoreCase(ReportType.type_3.getItemName()))
					{
						if(cmbUseIndex.getSelectionIndex() > -1 )
						{
							Index index = mTable.getIndex().get(cmbUseIndex.getSelectionIndex());
							mSize = getNumberOfColumnsByIndex(index) ;
						}
						else if(cmbUseIndex.getItems().length > 0 )
						{
							Index index = mTable.getIndex().get(0);
							mSize = getNumberOfColumnsByIndex(index) ;						
						}	
						setPageComplete(validatePage());
					}
					
					
					
				}
			};

		}

private ModifyListener getNewPageOnModifyListener() 
{		
		return new ModifyListener(){
			
			public void modifyText(ModifyEvent e) 
			{
				// Stores the text and revalidates on every edit, so the page-break limit is
				// checked as the user types.
				if(!mReport.getGenerateViewFieldsPageOn().equalsIgnoreCase(txtPageOn.getText()))
                {
					mReport.setGenerateViewFieldsPageOn(txtPageOn.getText());
            		
                }	
				setPageComplete(validatePage());
			}
			
	 		};

}

private ModifyListener getNewPageOff() 
{		
	return new ModifyListener(){
		
		public void modifyText(ModifyEvent e) 
		{
			if(!mReport.getGenerateViewFieldsPageOff().equalsIgnoreCase(txtPageOff.getText()))
            {
				mReport.setGenerateViewFieldsPageOff(txtPageOff.getText());
        		
            }	
			setPageComplete(validatePage());
		}
		
 		};

}	
	private SelectionListener getOverwirteExistingCompSelectionListener()
	{
	return new SelectionListener(){
	
		public void widgetDefaultSelected(SelectionEvent e) 
		{
		}
		public void widgetSelected(SelectionEvent e) 
		{
			// Copies the checkbox state into the report only when the two differ.
			if((!mReport.isGenerateOverWrite())== chkOverwriteExistingComp.getSelection())
                mReport.setGenerateOverWrite(chkOverwriteExistingComp.getSelection());
         		
		}
	};
	}	
}
