/*
 * Builds a wizard page that duplicates a session component: it loads the selected file's
 * controller data, shows the source name and description read-only, and lets the user enter a
 * target name and description and pick between duplicating the script and referencing the source
 * session. Every edit, radio change or focus loss calls validatePage, which runs name, package,
 * module, length, permission, existence, description and session-reference checks in that order,
 * then sets the error message and page completion. Store lookups in checkTargetName fill the
 * shared validSession, sessionRead and messageDuplicate fields, which validatePage only reads, so
 * the lookup must run before validation whenever the name changes. tdeController is the working
 * copy the page writes into, while tdeSavedController keeps the source's reference values that
 * setSessionReference copies back depending on license, module type and radio choice.
 */
package com.branerix.ln.studio.apps.ui.wizards;

import com.branerix.ln.studio.apps.core.validation.IValidateTDE;
import com.branerix.ln.studio.apps.core.validation.ValidateTdeFactory;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.cm.proxies.CmBrowseComponents;
import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.core.verify.VerifyText;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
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
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class DuplicateControllerPage extends AbstractNewComponentPage
{
		
	/**
	 * The component file the wizard was opened on; setTde reads the controller from it and
	 * addProjectName shows its project.
	 */
	private IResource selectedResource;
	private FourglStudioFileExtensions.ComponentFileType swComponentType;

	private Text projectName;
	private Text componentType;
	private Text txtSourceComponentCode;
	private Text txtSourceComponentDesc;
	private Text txtTargetComponentCode;
	private Text txtTargetComponentDesc;
	
	private Button rdbDuplScript;
	private Button rdbCreateRef;
	
	private Composite composite;
	/**
	 * Holds the layout data most recently built by an add method; each control gets a fresh
	 * instance, so replacing it never changes an earlier control's layout.
	 */
	private GridData gridData;
	
	/**
	 * Working copy that the target fields and setSessionReference write into as the user edits.
	 */
	private DR_Controller tdeController;
	/**
	 * Records the source's session name, session reference, UI script and module as read when
	 * setTdeController ran, so setSessionReference can restore them whichever radio option is
	 * chosen.
	 */
	private DR_Controller tdeSavedController;
	
	/**
	 * Created once by getVerifyListener and reused, so repeated calls hand out the same listener.
	 */
	private VerifyListener vf;
	private FocusListener fc;	
	
	/**
	 * True when the last lookup found no Session, Table or Library of the target name; false also
	 * when the name is five characters or fewer.
	 */
	private boolean validSession;
	/**
	 * True once a store lookup has run for the current target name; the name's modify listener
	 * clears it before looking up again.
	 */
	private boolean sessionRead;
	/**
	 * Names the component kind that clashed, such as "Table."; it is only read while validSession
	 * is false, and that happens right after a lookup has set it.
	 */
	private String messageDuplicate = "";
	
	/**
	 * Serves two purposes here: the minimum name length rule in validatePage and
	 * checkSessionExists, and the last argument of the ownership browse call.
	 */
	private static final int BROWSE_GET_LIGHT = 5;
	
	/**
	 * Constructor.
	 * 
	 * @param aResource IResource
	 * @param aComponentType ComponentFileType
	 */
	protected DuplicateControllerPage(IResource aResource,
			ComponentFileType aComponentType)
	{
		// The resource's project goes to the superclass, so a null resource fails here before any
		// field is set.
		super(	"selectComponent", 
				LNStudioCommonUIPlugin.getResourceString("erp.software.component"),
				"Duplicate a Session.",
				aResource.getProject());
		// Must be stored before setTde, which reads the selected resource to load the controller.
		this.setSelectedResource(aResource);
		this.setSwComponentType(aComponentType);
		setTde();
		
	}

	/**
	 * @see IDialogPage#createControl(Composite).
	 */
	@Override
	public void createControl(Composite parent)
	{
		// create the composite
		this.composite = new Composite(parent, SWT.NULL);

		// set the layout
		GridLayout compositeLayout = new GridLayout();
		compositeLayout.numColumns = 2;
		compositeLayout.makeColumnsEqualWidth = false;
		
		this.composite.setLayout(compositeLayout);
		GridData compGridData = new GridData();
		compGridData.horizontalAlignment = GridData.FILL;
		this.composite.setLayoutData(compGridData);

		// When sourceNotRead reports true, the method returns before any field is built and before
		// setControl is called.
		if (this.sourceNotRead(this.composite, this.getTdeController(), "Session", this.getSelectedResource()))
		{
			return;
		}

		// add the controls
		addProjectName();
		addComponentType();
		addSourceComponentCode();
		addSourceDescription();
		addTargetComponentCode();
		addTargetDescription();
		addReferenceOptions();
		
		// The target name starts equal to the source name, so this lookup runs first; if the store
		// reports that name as an existing Session, validatePage below reports "already exists as
		// Session." until the user renames it.
		checkTargetName();
		// set the error and complete message
		this.setPageComplete(validatePage(true));
		this.setControl(this.composite);
		
		if (this.composite != null)
		{
			IWorkbench wb = PlatformUI.getWorkbench();
			IWorkbenchHelpSystem hs = wb.getHelpSystem();
			// set help info on this
			hs.setHelp(this.composite, "com.branerix.ln.studio.apps.help.DuplicateControllerPage");
		}
		
	}
	
	/**
	 * Validate the page.
	 * 
	 * @param isSource boolean indicates if the source component 
	 * 		validation must take place
	 * @return boolean
	 */
	private boolean validatePage(boolean isSource)
	{
				
		// set the error message to empty
		this.setErrorMessage(null);
		
		// validate source by getting the related components
		if (isSource && !sourceIsValid())
			return false;

		// set the text limits
		txtTargetComponentCode.setTextLimit (IFourglStudioDomain.CONTROLLER_CODE.getLength());
		// Limits are reapplied on every validation pass that gets past the source check.
		txtTargetComponentDesc.setTextLimit (IFourglStudioDomain.CONTROLLER_DESCRIPTION.getLength());
		
		// validate component name
		if (!this.isValidComponentName(this.txtTargetComponentCode.getText()))
			return false;
		
		// validate package
		if (!this.isValidPackage(this.txtTargetComponentCode.getText()))
			return false;
		
		// validate module
		if (!this.isValidModule(this.txtTargetComponentCode.getText()))
			return false;
		
		// A name of five characters or fewer, for example "ABCDE", makes the page incomplete
		// without setting an error message.
		if (this.txtTargetComponentCode.getText().length() <= BROWSE_GET_LIGHT)
			return false;
		
		// validate permission
		if(!m_hasPermission)
		{
			// m_hasPermission and m_fglMessage come from the superclass; the focus listener calls
			// validateComponentPermission before revalidating.
			setErrorMessage(m_fglMessage.messageText());
			return false;
		}
		
		// validate Session
		if (isSessionRead())
			if (!isValidSession())
			{
				// Example: target "tccom1234" already in the store as a Table gives "Component
				// tccom1234 already exists as Table."
				this.setErrorMessage("Component " + this.txtTargetComponentCode.getText() + 
						" already exists as " + this.messageDuplicate);
				return false;
			}
		
		// validate empty description
		if (!isValidComponentDescription(this.txtTargetComponentDesc.getText(), false))
			return false;
		
		// validate session reference
		if (!setSessionReference())
		{
			// setSessionReference has side effects on tdeController and the radio buttons, so it
			// runs only after every other check has passed.
			this.setErrorMessage("Ownership of source component " + 
					this.txtSourceComponentCode.getText() +
					" not clear; duplicate action not allowed");
		
			return false;
		}
		
		// we've validated the name
		return true;
	}
	
	/**
	 * Validate source content.
	 * @return boolean
	 */
	private boolean sourceIsValid()
	{
		// Stays null when creating the validator throws; the source is then treated as valid.
		IValidateTDE tdeValidationFactory = null;

		// create a factory
		try
		{
			tdeValidationFactory = ValidateTdeFactory.createTdeValidation(
					this.getTdeController(), new RelatedComponents(this.m_project));
		}
		catch (CoreException e)
		{
			// A failed store connection is logged and does not block the page.
			FourglstudioUiPlugin.logConnectionFailure(e, true);
		}
		
		// perform the validation
		if (tdeValidationFactory != null)
		{
			List<Problem> problems = tdeValidationFactory.getProblems();
			
			
			// if there are problems we will return false
			if (problems != null && !problems.isEmpty())
			{
				// Only the first problem's text is shown, e.g. "Source component X has validation
				// errors. " followed by that text.
				this.setErrorMessage(
						"Source component " +
						this.txtSourceComponentCode.getText() +
						" has validation errors. " + 
						problems.get(0).getProblemText());
					
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Determine the value of use session reference.
	 * @return boolean
	 */
	private boolean setSessionReference()
	{
		// Without a development license, or when the saved script code is null, the final else
		// branch applies: duplicating the script is disabled and the reference is chosen from the
		// module type.
		if (this.hasDevelopLicense() && tdeSavedController.getScriptCode() != null)				
		{
				// A session whose reference equals its own name (case-insensitive, reference
				// trimmed) is the owner of its script, so both options are offered and the radio
				// selection decides what is written into tdeController.
				if (tdeSavedController.getSessionReference().trim().equalsIgnoreCase(
						tdeSavedController.getSessionName()))
				{
					rdbDuplScript.setEnabled(true);
					rdbCreateRef.setEnabled(true);	
					
					// Referencing the source clears the module and copies back the saved reference
					// and UI script, then requires ownership of that reference.
					if (rdbCreateRef.getSelection())
					{ 
						if (tdeController.DR_Module != null && tdeController.DR_Module.name != null)
							tdeController.setUIScript(tdeController.DR_Module.name);
						
						tdeController.setDR_Module(null);
						 
						tdeController.setSessionReference(tdeSavedController.getSessionReference());
						tdeController.setUIScript(tdeSavedController.getUIScript());
						if (!checkSessionReferenceOwnership())
							return false;
					}
					else if (rdbDuplScript.getSelection())
					{
						// Duplicating restores the saved module and makes the target session its
						// own reference; the UI script follows the target name only when the
						// module has a name.
						tdeController.setDR_Module(tdeSavedController.getDR_Module());
						tdeController.setSessionReference(txtTargetComponentCode.getText());
						if (tdeController.DR_Module != null && tdeController.DR_Module.name != null)
							tdeController.setUIScript(txtTargetComponentCode.getText());					

					}
				}
				else
				{
					// A blank saved reference means the source's owner cannot be determined, so
					// both options are disabled and false yields the "Ownership ... not clear"
					// error.
					if (tdeSavedController.getSessionReference().trim().equalsIgnoreCase(""))
					{
						rdbCreateRef.setEnabled(false);
						rdbDuplScript.setEnabled(false);										
						return false;
					}
					else
					{
						// The source points to another session, so the target keeps that same
						// reference and UI script and neither option can be changed.
						rdbDuplScript.setEnabled(false);
						rdbCreateRef.setEnabled(false);
						tdeController.setSessionReference(tdeSavedController.getSessionReference());
						tdeController.setUIScript(tdeSavedController.getUIScript());
						if (!checkSessionReferenceOwnership())
							return false;
					}
				}
			}
				
		else
		{
			rdbDuplScript.setEnabled(false);

			// Any module type other than "no" makes the target reference the source session by
			// name with the reference option cleared; "no" keeps the saved reference and forces
			// the reference option on.
			if (!tdeController.getModuleType().equalsIgnoreCase("no"))
			{
				rdbCreateRef.setEnabled(false);
				rdbCreateRef.setSelection(false);
				tdeController.setSessionReference(tdeSavedController.getSessionName());
			}
			else
			{
				rdbCreateRef.setEnabled(true);
				rdbCreateRef.setSelection(true);
				tdeController.setSessionReference(tdeSavedController.getSessionReference());
			}
				
			tdeController.setUIScript(tdeSavedController.getUIScript());
			if (!checkSessionReferenceOwnership())
				return false;
		}
		
		return true;
	}
	
		
	/**
	 * Determine if the current user has an active development 
	 * license.
	 * 
	 * @return boolean
	 */
	private boolean hasDevelopLicense()
	{
		// initialize
		boolean hasDevLicense = false;
		
		// get the project properties
		ProjectProperties projProps = ProjectProperties.instance(this.getProject());
		
		// check for the license
		hasDevLicense = projProps.hasDevelopmentLicense();
	
		// return the result	
		return hasDevLicense;
	}
	
	/**
	 * Set the ProjectName in the wizard.
	 */
	private void addProjectName()
	{
		Label temp = new Label(this.composite, SWT.NONE);
		temp.setText("Project:");

		// Read-only fields show context the user cannot change; only the two target fields are
		// editable.
		projectName = new Text(this.composite, SWT.SINGLE | SWT.READ_ONLY | SWT.BORDER);
		projectName.setText(this.getSelectedResource().getProject().getName());
		
		this.gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		this.projectName.setLayoutData(this.gridData);
	}	

	/**
	 * Set the value for ComponentType in the wizard.
	 */
	private void addComponentType()
	{
		Label temp = new Label(this.composite, SWT.NONE);
		temp.setText("Component Type:");

		componentType = new Text(this.composite, SWT.SINGLE | SWT.READ_ONLY | SWT.BORDER);
		componentType.setText(this.getSwComponentType().getItemName());
		
		this.gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		this.componentType.setLayoutData(this.gridData);
	}
	
	/**
	 * Set the value for SourceComponentName in the wizard.
	 */
	private void addSourceComponentCode()
	{
		Label temp = new Label(this.composite, SWT.NONE);
		temp.setText("Source Name:");

		this.txtSourceComponentCode = new Text(this.composite, SWT.SINGLE | SWT.READ_ONLY | SWT.BORDER);
		// The source fields show the controller's name and description as loaded; the target
		// fields below start with the same values.
		this.txtSourceComponentCode.setText(this.tdeController.name);
		
		this.gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		this.txtSourceComponentCode.setLayoutData(this.gridData);
	}	
	
	/**
	 * Set the value for SourceDescription in the wizard.
	 */
	private void addSourceDescription()
	{
		Label temp = new Label(this.composite, SWT.NONE);
		temp.setText("Source Description:");
	
		this.txtSourceComponentDesc = new Text(this.composite, SWT.SINGLE | SWT.READ_ONLY | SWT.BORDER);
		this.txtSourceComponentDesc.setText(this.tdeController.description);
		
		this.gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		this.txtSourceComponentDesc.setLayoutData(this.gridData);
	}	
	
	/**
	 * Display and change TargetComponentName in the wizard.
	 */
	private void addTargetComponentCode()
	{
		Label temp = new Label(this.composite, SWT.NONE);
		temp.setText("Target &Name:");

		txtTargetComponentCode = new Text(this.composite, SWT.SINGLE
				| SWT.BORDER);
		txtTargetComponentCode.setText(this.tdeController.name);
		
		txtTargetComponentCode.addModifyListener(new ModifyListener()
		{
			public void modifyText(ModifyEvent e)
			{
				// A new name makes any earlier existence result stale. Clearing sessionRead stops
				// validatePage from reporting a stale duplicate; the new name is then looked up.
				setValidSession(false);
				setSessionRead(false);
				checkTargetName();
				setPageComplete(validatePage(false));
				// The name is copied into the controller only after validation, and
				// setSessionReference reads the text field directly, so the order does not change
				// the reference it sets.
				tdeController.name = txtTargetComponentCode.getText();
			}
		});
		
		txtTargetComponentCode.setFocus();
		
		// Attached after setText above, so the initial source name is not filtered by the domain
		// check.
		txtTargetComponentCode.addVerifyListener(this.getVerifyListener());
		txtTargetComponentCode.addFocusListener(this.getFocusListener());
		
		this.gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		this.txtTargetComponentCode.setLayoutData(this.gridData);

	}
	
	/**
	 * Retrieves the verify listener for the name field.
	 * 
	 * @return VerifyListener
	 */
	private VerifyListener getVerifyListener()
	{
		if (this.vf == null)
		{
			this.vf = new VerifyListener()
			{
				public void verifyText(VerifyEvent e)
				{
					VerifyText vt = new VerifyText();
					// Clearing doit discards an edit that does not match the controller code domain;
					// deletions pass.
					e.doit = e.text.isEmpty() || vt.matchesDomain(txtTargetComponentCode.getText(), e,
							IFourglStudioDomain.CONTROLLER_CODE);

				}
			};
		}
		
		return this.vf;
	}	
	
	/**
	 * Returns the focus listener to be attached to the name field.
	 * 
	 * @return FocusListener
	 */
	private FocusListener getFocusListener()
	{
		if (this.fc == null)
		{
			this.fc = new FocusListener()
			{
				public void focusGained(FocusEvent e)
				{
					// Do Nothing
				}
			
				public void focusLost(FocusEvent e)
				{						
					// Permission is checked only when focus leaves the field, not on each
					// keystroke, so the result used by validatePage can lag behind typing until
					// then.
					validateComponentPermission(
							txtTargetComponentCode.getText(),
							ComponentFileType.Session.getItemType());
										
					// The lookup flags are already current: every edit of the name runs
					// checkTargetName.
					setPageComplete(validatePage(false));
				
				}
			};
		}
		
		return this.fc;
	}	
	
	/**
	 * Display and change TargetDescription
	 *  in the wizard.
	 */
	private void addTargetDescription()
	{
		Label temp = new Label(this.composite, SWT.NONE);
		temp.setText("Target &Description:");

		txtTargetComponentDesc = new Text(this.composite, SWT.SINGLE
				| SWT.BORDER);
		txtTargetComponentDesc.setText(this.tdeController.description);
		
		txtTargetComponentDesc.addModifyListener(new ModifyListener()
		{
			public void modifyText(ModifyEvent e)
			{
				// Validation reads the text field itself, so storing the description into the
				// controller afterwards does not affect the result.
				setPageComplete(validatePage(false));
				tdeController.description = txtTargetComponentDesc.getText();
			}
		});
		
		this.gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		this.txtTargetComponentDesc.setLayoutData(this.gridData);

	}
	
	/**
	 * Display the Reference options 
	 * in the wizard.
	 */
	private void addReferenceOptions()
	{
		 
		Group group = new Group(this.composite, SWT.NONE);
		group.setText("&Program script");
		
		GridLayout groupAppLayout = new GridLayout(); 
		groupAppLayout.numColumns = 1;
		group.setLayout(groupAppLayout);
		
		GridData  groupAppData= new GridData( GridData.HORIZONTAL_ALIGN_FILL );
		// The group spans both columns of the page's two-column grid so the radio buttons sit
		// below the label and field pairs.
		groupAppData.horizontalSpan = 2;		
		group.setLayoutData( groupAppData );
		
		this.addRadioDuplicateScript(group);
		this.addRadioSetSessionReference(group);

	}
	
	/**
	 * Display the duplicate script option
	 * in the wizard.
	 */
	private void addRadioDuplicateScript(Group group)
	{
				
		rdbDuplScript = new Button(group, SWT.RADIO );
		rdbDuplScript.setText("Dupli&cate Script");
		// Duplicate Script is selected by default; setSessionReference may disable it or switch
		// the selection during validation.
		rdbDuplScript.setSelection(true);
		
		// add listener
		rdbDuplScript.addSelectionListener(new SelectionAdapter()
		{
			// Changing the radio choice revalidates, which makes setSessionReference rewrite the
			// controller's module, reference and UI script for the new choice.
			public void widgetSelected(SelectionEvent e)
			{
				setPageComplete(validatePage(false));
			}
		});
				
		this.gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		this.gridData.horizontalSpan = 2;
		this.rdbDuplScript.setLayoutData(this.gridData);

	}	
	
	/**
	 * Display the session reference option
	 * in the wizard.
	 */
	private void addRadioSetSessionReference(Group group)
	{
				
		rdbCreateRef = new Button(group, SWT.RADIO );
		rdbCreateRef.setText("Create &Reference to Source Session");
		rdbCreateRef.setSelection(false);
		
		// add listener
		rdbCreateRef.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				setPageComplete(validatePage(false));
			}
		});
				
		this.gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		this.gridData.horizontalSpan = 2;
		this.rdbCreateRef.setLayoutData(this.gridData);

	}		
	
	/**
	 * Any event delivered here simply revalidates the page without a source check.
	 */
	public void handleEvent(Event event)
	{						
		setPageComplete(validatePage(false));
	}
	

	/**
	 * Initialise the tdeController wrapper properties.
	 */
	private void setTde()
	{
		// get a TDE from the resource
		TDEFactory tdeFactory = new TDEFactory();
		
		// The cast happens outside the try block, so a resource that is not a file makes the
		// constructor throw instead of being printed.
		IFile file = (IFile) getSelectedResource();
		try
		{
			// This first read only decides whether the full component must be loaded; the
			// controller kept is read again below after that load.
			DR_Controller dr_dummy = (DR_Controller) tdeFactory.getTDEProperties(file);
			
			// only the main data is available, so load the full component
			if (dr_dummy.getRetrieveMainDataOnly().equalsIgnoreCase ("yes"))
				loadFullComponentData(this.getSelectedResource());
			
			this.setTdeController((DR_Controller) tdeFactory.getTDEProperties(file));			
			
		}
		catch (Exception e)
		{
			// On failure the trace is printed and tdeController stays unset.
			e.printStackTrace();
		}	
	}

	/**
	 * Gets the selectedResource.
	 * 
	 * @return IResource
	 */
	private IResource getSelectedResource()
	{
		return this.selectedResource;
	}
	
	/**
	 * Sets the selectedResource.
	 * @param selectedProject IResource
	 */
	private void setSelectedResource(IResource selectedProject)
	{
		this.selectedResource = selectedProject;
	}

	/**
	 * Gets the SelectedComponentType.
	 * 
	 * @return ComponentFileType
	 */
	private FourglStudioFileExtensions.ComponentFileType getSwComponentType()
	{
		return this.swComponentType;
	}
	
	private void setSwComponentType (ComponentFileType swComponentType)
	{
		this.swComponentType = swComponentType;
	}

	public DR_Controller getTdeController()
	{
		return tdeController;
	}
	
	private void checkSessionExists()
	{
		// Names of five characters or fewer skip every store lookup; sessionRead stays as it was,
		// and validatePage fails on length before reading the flags.
		if (this.txtTargetComponentCode.getText().length() <=  BROWSE_GET_LIGHT)
		{
			this.setValidSession(false);
			return;
		}
		this.setValidSession(true);
		this.setSessionRead(true);
		
		// A new store is created for each lookup; the third argument to exists is passed as true
		// in all three checks.
		ICMStore cmStore = CMFactory.createCMStore(
				this.getProject());
		
		if (!cmStore.exists(ComponentFileType.Session, 
				txtTargetComponentCode.getText(),true))
		{
				setValidSession(true);
		}
		else
		{
			this.messageDuplicate = "Session.";
			this.setValidSession(false);
		}
		
	}
	
	private void checkTargetName()
	{
		// Session, Table and Library are checked in that order, each only while no clash has been
		// found, so messageDuplicate names the first kind that clashes.
		checkSessionExists();
		if (isValidSession())
			checkSessionExistsAsTable();
		if (isValidSession())
			checkSessionExistsAsLibrary();
	}
	
	private void checkSessionExistsAsTable()
	{
		// Each later check resets both flags before its own lookup, so validSession reflects only
		// this lookup's result.
		this.setValidSession(true);
		this.setSessionRead(true);
		
		ICMStore cmStore = CMFactory.createCMStore(
				this.getProject());
		
		if (!cmStore.exists(ComponentFileType.Table, 
				txtTargetComponentCode.getText(),true))
		{
				setValidSession(true);
		}
		else
		{
			this.messageDuplicate = "Table.";
			this.setValidSession(false);
		}
		
	}
	
	private void checkSessionExistsAsLibrary()
	{
		this.setValidSession(true);
		this.setSessionRead(true);
		
		ICMStore cmStore = CMFactory.createCMStore(
				this.getProject());
		
		if (!cmStore.exists(ComponentFileType.Library, 
				txtTargetComponentCode.getText(),true))
		{
				setValidSession(true);
		}
		else
		{
			this.messageDuplicate = "Library.";
			this.setValidSession(false);
		}
		
	}
	/**
	 * Method to verify if the Session Reference is owned by the 
	 * current user
	 * @return true if we can get a NZ value for the refTxt
	 */
	private boolean checkSessionReferenceOwnership()
	{	
		
		// do not check ownership if it is not needed
		if (!this.tdeController.getModuleType().equalsIgnoreCase("no"))
			return true;

		
		String refDescription = ""; 		
		String sessRef;

		sessRef = this.tdeSavedController.getSessionReference();
		
		ICMStore cmStore = CMFactory.createCMStore(
				this.getProject());

		try
		{
			// The first two characters of the saved reference are passed as a separate argument; a
			// reference shorter than two characters or null throws, which the catch below turns
			// into a message and false.
			CmBrowseComponents browseComponents = cmStore.browseComponents(
				ComponentFileType.Session.getItemType(),
				sessRef.substring(0,2),
				sessRef,
				BROWSE_GET_LIGHT);
			
			browseComponents.setDefaultSelectionAndFilter();
			// The request asks only for components the current user owns and leaves project locks
			// out, so an empty result means the user does not own the referenced session.
			browseComponents.addInputControllingAttribute("onlyOwners","yes");
			browseComponents.addInputControllingAttribute("includeProjectLock","no");
			browseComponents.addSelection("descriptionReference");
			browseComponents.addSelection("UIScript");			
		
			// execute the request
			Document browseResponse = browseComponents.execute().getResponseMessageDataAreaAsDocument();
			
			// True needs the first description, descriptionReference and UIScript elements each to
			// have a child node; a null response or any missing part ends the method with false.
			if (browseResponse != null)
			{
				Node nDescription = 
					browseResponse.getElementsByTagName("description").item(0);
				Node nDescriptionRef = 
					browseResponse.getElementsByTagName("descriptionReference").item(0);
				
				Node nUIScript = 
					browseResponse.getElementsByTagName("UIScript").item(0);
							
				if (nDescription != null &&
					nDescription.getFirstChild() != null &&
					nDescriptionRef != null &&
					nDescriptionRef.getFirstChild() != null &&
					nUIScript != null &&
					nUIScript.getFirstChild() != null)
					return true;
			}
		}
		catch (Exception e)
		{
			// Any failure of the browse request is reported through createMessage and denies
			// ownership.
			createMessage(e.getMessage(), e);
			return false;
		}
		
		if (!refDescription.trim().equalsIgnoreCase(""))
			return true;
			
		return false;
	}
	
	
	
	public void setTdeController(DR_Controller tdeController)
	{
		this.tdeController = tdeController;
		
		// A new saved controller is built each time, taking the source's session name, reference,
		// UI script and module before the page edits tdeController.
		tdeSavedController = new DR_Controller();
 		tdeSavedController.setSessionName(tdeController.getSessionName());
 		tdeSavedController.setSessionReference(tdeController.getSessionReference());
 		tdeSavedController.setUIScript(tdeController.getUIScript());
 		tdeSavedController.setDR_Module(tdeController.getDR_Module());
 		
	}
	

	/**
	 * @return Returns the validSession.
	 */
	public boolean isValidSession()
	{
		return this.validSession;
	}
	
	/**
	 * @param validSession The validSession to set.
	 */
	public void setValidSession(boolean validSession)
	{
		this.validSession = validSession;
	}	
	
	/**
	 * @return Returns the sessionRead.
	 */
	public boolean isSessionRead()
	{
		return this.sessionRead;
	}
	
	/**
	 * @param sessionRead The sessionRead to set.
	 */
	public void setSessionRead(boolean sessionRead)
	{
		this.sessionRead = sessionRead;
	}
	
}
