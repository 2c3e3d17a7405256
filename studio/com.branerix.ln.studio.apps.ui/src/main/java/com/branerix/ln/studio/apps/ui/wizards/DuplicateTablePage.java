/*
 * Wizard page for duplicating a table. The constructor loads the selected file's DR_Table,
 * fetching the full component data first when only the main data was retrieved. createControl lays
 * out read-only project, type and source fields beside an editable target name and description.
 * Edits to the target fields are written straight into that loaded DR_Table's name and
 * description, and, when the table has script code, they also update the labels of the replace
 * checkboxes. Those checkboxes appear only in a DAL options group, which is built when the table's
 * module has a source.
 */
package com.branerix.ln.studio.apps.ui.wizards;

import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Table;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public class DuplicateTablePage extends AbstractNewTablePage
{
	private IResource selectedResource;
	private FourglStudioFileExtensions.ComponentFileType swComponentType;
	
	private Text projectName;
	private Text componentType;
	private Text txtSourceComponentCode;
	private Text txtSourceComponentDesc;
	private Text txtTargetComponentCode;
	private Text txtTargetComponentDesc;
	
	
	private Composite composite;

	private Group grpTable;
	private GridData gridData;

	/**
	 * Table loaded in setTde; the target field listeners modify it directly.
	 */
	private DR_Table tdeTable;
	
	private Button chkReplaceCode;
	private Button chkReplaceDesc;
	
	/**
	 * Checkbox texts, rebuilt from the source and target values as the user types.
	 */
	private String replaceCodeLabel;
	private String replaceDescLabel;
	
	/**
	 * Loads the table during construction, so getTdeTable is ready before createControl runs.
	 */
	protected DuplicateTablePage(IResource aResource,
			FourglStudioFileExtensions.ComponentFileType aComponentType) {
		super(
				"selectComponent", LNStudioCommonUIPlugin.getResourceString("erp.software.component"),
				"Duplicate a Table.",
				aResource.getProject());
		
		this.setSelectedResource(aResource);
		this.setSwComponentType(aComponentType);
		this.setTde();
	}

	/**
	 * A two-column grid, so each add method places one label and one field per row, in this order.
	 * sourceNotRead stops the page before any field exists.
	 */
	public void createControl( Composite parent ) 
	{
		composite = new Composite(parent, SWT.NONE);
		GridLayout compositeLayout = new GridLayout();
		compositeLayout.numColumns = 2;
		compositeLayout.makeColumnsEqualWidth = false;
		composite.setLayout(compositeLayout);
		
		GridData compGridData = new GridData();
		compGridData.horizontalAlignment = GridData.FILL;
		composite.setLayoutData(compGridData);

		if (sourceNotRead(composite, getTdeTable(), "Table", getSelectedResource())) {
			return;
		}

		addProjectName();
		addComponentType();
		// Source fields come first because the checkbox labels and validatePage read
		// txtSourceComponentCode.
		addSourceComponentCode();
		addSourceDescription();
		addTargetComponentCode();
		addTargetDescription();
		if(tdeTable.getDR_Module() != null && tdeTable.getDR_Module().getSource() != null)
			addDalOptions();

		// Validated only after all fields exist, since validatePage reads them and sets their
		// limits.
		setPageComplete(validatePage ());
		setControl(composite);
		
		if (composite != null) 
		{
	        IWorkbench wb = PlatformUI.getWorkbench();
	        IWorkbenchHelpSystem hs = wb.getHelpSystem();
	        hs.setHelp(composite, "com.branerix.ln.studio.apps.help.DuplicateTablePage");  
	    }		
	}
	
	/**
	 * Clears the previous error, then stops at the first failing check: development license,
	 * source validity, then the inherited checks. The target text limits come from the table code
	 * and description domains and are set again on each call.
	 */
	public boolean validatePage()
	{
		setErrorMessage(null);
		
		if(!hasDevelopmentLicense())
		{
			return false;
		}
		
		if(!super.sourceIsValid(this.getTdeTable()))
		{
			setErrorMessage("Source component " + txtSourceComponentCode.getText() + " has validation errors. Duplication not allowed. ");
			return false;
		}

		txtTargetComponentCode.setTextLimit(IFourglStudioDomain.TABLE_CODE.getLength());
		txtTargetComponentDesc.setTextLimit(IFourglStudioDomain.TABLE_DESCRIPTION.getLength());


		return super.validatePage();
	}

	private void addProjectName() {
		Label label = new Label(composite, SWT.NONE);
		label.setText("Project:");

		projectName = new Text(composite, SWT.BORDER | SWT.SINGLE | SWT.READ_ONLY);
		projectName.setText( getSelectedResource().getProject().getName() );

		
		gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
        projectName.setLayoutData(gridData);
	}

	private void addComponentType() 
	{
		Label label = new Label(composite, SWT.NONE);
		label.setText("Component Type:");

		componentType = new Text(composite, SWT.BORDER | SWT.SINGLE | SWT.READ_ONLY);
		componentType.setText(getSwComponentType().getItemName());
		
		gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
        componentType.setLayoutData(gridData);
	}

	private void addSourceComponentCode() 
	{
		Label label = new Label(composite, SWT.NONE);
		label.setText("Source Name:");

		txtSourceComponentCode = new Text(composite, SWT.BORDER | SWT.SINGLE | SWT.READ_ONLY);
		txtSourceComponentCode.setText( tdeTable.name );
		
		gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
        txtSourceComponentCode.setLayoutData(gridData);
	}
	
	private void addSourceDescription() 
	{
		Label label = new Label(composite, SWT.NONE);
		label.setText("Source Description:");

		txtSourceComponentDesc = new Text(composite, SWT.BORDER | SWT.SINGLE | SWT.READ_ONLY);
		txtSourceComponentDesc.setText(tdeTable.description);
		
		gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		txtSourceComponentDesc.setLayoutData(gridData);
	}
	
	private void addTargetComponentCode() 
	{
		Label label = new Label(composite, SWT.NONE);
		// '&' marks the mnemonic letter in SWT labels.
		label.setText("Target &Name:");

		txtTargetComponentCode = new Text(composite, SWT.BORDER | SWT.SINGLE);
		gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		txtTargetComponentCode.setText(tdeTable.name);
		txtTargetComponentCode.setLayoutData(gridData);		
		// Delegates to the inherited modifyListener, then renames the loaded table to the typed
		// text, so the table's name follows this field.
		txtTargetComponentCode.addModifyListener(new ModifyListener() {			
			public void modifyText(ModifyEvent e) 
			{
				modifyListener.modifyText(e);
				tdeTable.name = txtTargetComponentCode.getText();
				if(tdeTable.getScriptCode() != null)
				{
					replaceCodeLabel = "Replace &code '"+txtSourceComponentCode.getText()+"' with '"+txtTargetComponentCode.getText()+"'";
					chkReplaceCode.setText(replaceCodeLabel);
				}
			}
		});

		txtTargetComponentCode.setFocus();
		txtTargetComponentCode.addVerifyListener(compNameVerifyListener);
		
		txtTargetComponentCode.addFocusListener(compNameFocusListener);
	}
	
	private void addTargetDescription() 
	{
		Label label = new Label(composite, SWT.NONE);
		label.setText("Target &Description:");

		txtTargetComponentDesc = new Text(composite, SWT.BORDER | SWT.SINGLE);
		txtTargetComponentDesc.setText(tdeTable.description);
		// Revalidates the page before copying the text into the table's description.
		txtTargetComponentDesc.addModifyListener(new ModifyListener() {			
			public void modifyText(ModifyEvent e) 
			{
				setPageComplete(validatePage());
				tdeTable.description = txtTargetComponentDesc.getText();
				if(tdeTable.getScriptCode() != null)
				{
					replaceDescLabel = "Replace de&scription '"+txtSourceComponentDesc.getText()+"' with '"+txtTargetComponentDesc.getText()+"'";
					chkReplaceDesc.setText(replaceDescLabel);
				}
			}
		});
		
		gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		txtTargetComponentDesc.setLayoutData(gridData);		
	}
	
	private void addDalOptions() 
	{
		// The group spans three columns and holds the two replace checkboxes, both starting
		// unchecked.
		grpTable = new Group(composite, SWT.NONE);
		grpTable.setText("DAL options");
		
		GridLayout gl = new GridLayout();
		gl.numColumns = 3; 
		grpTable.setLayout(gl);
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gridData.horizontalSpan = 3; 
		grpTable.setLayoutData(gridData);

		addReplaceTableCode(grpTable);
		addReplaceTableDesc(grpTable);
	}
	
    private void addReplaceTableCode(Composite aComposite) 
    {
        chkReplaceCode = new Button (aComposite, SWT.CHECK);
        // The first label names only the source code; the target part is added once the target
        // name is edited.
        replaceCodeLabel = "Replace &code '"+txtSourceComponentCode.getText()+"'";
        chkReplaceCode.setText(replaceCodeLabel);
        chkReplaceCode.setSelection(false);
        GridData gd = new GridData ();
        gd.widthHint = 400;
		gd.horizontalSpan = 3; 
        chkReplaceCode.setLayoutData (gd);
    }

    private void addReplaceTableDesc(Composite aComposite) 
    {
        chkReplaceDesc = new Button (aComposite, SWT.CHECK);
        replaceDescLabel = "Replace de&scription '"+txtSourceComponentDesc.getText()+"'";
        chkReplaceDesc.setText(replaceDescLabel);
        chkReplaceDesc.setSelection(false);
        GridData gd = new GridData ();
        gd.widthHint = 400;
		gd.horizontalSpan = 3; 
        chkReplaceDesc.setLayoutData (gd);
    }
    
	/**
	 * Revalidates the page on any event routed here.
	 */
	public void handleEvent(Event event) 
	{
		setPageComplete(validatePage ());
	}

	/**
	 * When retrieveMainDataOnly is 'yes', the full component data is loaded and the properties are
	 * fetched again, so the stored table comes from the second fetch. Failures are only printed,
	 * which leaves tdeTable unset.
	 */
	private void setTde()
	{
		TDEFactory t = new TDEFactory();
		IFile file = (IFile)this.getSelectedResource();
		try
		{
			DR_Table tde = (DR_Table)t.getTDEProperties(file);
			if (tde.getRetrieveMainDataOnly().equalsIgnoreCase("yes")){
				this.loadFullComponentData(this.getSelectedResource());
			}
			this.setTdeTable((DR_Table)t.getTDEProperties(file));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private IResource getSelectedResource() {
		return selectedResource;
	}

	private void setSelectedResource(IResource selectedProject) {
		this.selectedResource = selectedProject;
	}

	private FourglStudioFileExtensions.ComponentFileType getSwComponentType() {
		return swComponentType;
	}

	private void setSwComponentType(FourglStudioFileExtensions.ComponentFileType swComponentType) {
		this.swComponentType = swComponentType;
	}

	public DR_Table getTdeTable() {
		return tdeTable;
	}

	public void setTdeTable(DR_Table tdeTable) {
		this.tdeTable = tdeTable;
	}
	
	/**
	 * Returns the target field's current text, which exists only after createControl has built the
	 * field.
	 */
	public String getNewComponentName() 
	{
		return txtTargetComponentCode.getText();
	}
	
	public String getNewComponentDesc()
	{
		return txtTargetComponentDesc.getText();
	}

	
}
