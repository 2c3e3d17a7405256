/*
 * Builds the wizard page that collects the target name and description for duplicating a menu
 * component. The constructor loads the source DR_Menu from the selected file. createControl shows
 * read-only project, type and source fields plus editable target fields prefilled from the source.
 * Each edit of the target name resets the duplicate flags, looks the code up in the CM store,
 * revalidates the page and copies the text into the DR_Menu. validatePage turns the shared state
 * (the validMenu and menuRead flags, the permission result refreshed on focus loss, and the widget
 * texts) into the page's completion state and error message.
 */
package com.branerix.ln.studio.apps.ui.wizards;

import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Menu;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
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

public class DuplicateMenuPage extends AbstractNewComponentPage  {

	//Attributes
	private IResource selectedResource;
	/**
	 * Used only to show its item name in the Component Type field.
	 */
	private FourglStudioFileExtensions.ComponentFileType swComponentType;

	//Main UI elements
	private Text projectName;
	private Text componentType;
	private Text txtSourceComponentCode;
	private Text txtSourceComponentDesc;
	private Text txtTargetComponentCode;
	private Text txtTargetComponentDesc;
	private Composite composite;
	private GridData gridData;
	private VerifyListener verifyListener;
	private DR_Menu tdeMenu;
	private FocusListener focusListener;	
	/**
	 * validMenu is false when the target code is too short or already exists; menuRead is true
	 * only after checkMenuExists has queried the store for the current text.
	 */
	private boolean validMenu,menuRead;
	/**
	 * Type name appended to the duplicate error; set to "Menu." when the store finds the code.
	 */
	private String messageDuplicate = "";
	
	/**
	 * Constructor
	 * @param aResource
	 * @param aComponentType
	 */
	protected DuplicateMenuPage(IResource aResource, FourglStudioFileExtensions.ComponentFileType aComponentType) {
		super("selectComponent",
			  LNStudioCommonUIPlugin.getResourceString("erp.software.component"),
			  "Duplicate a Menu.", aResource.getProject());
		
		setSelectedResource(aResource);
		setSwComponentType(aComponentType);
		// Must run before createControl, because the add methods read tdeMenu.name and
		// tdeMenu.description. If loading fails, tdeMenu stays null and the page shows only an
		// error.
		setTde();
	}

	public void createControl(Composite parent) {
		composite = new Composite(parent, SWT.NULL);

		//2 column layout
		GridLayout compositeLayout = new GridLayout();
	    compositeLayout.numColumns = 2;
	    compositeLayout.makeColumnsEqualWidth = false;
	    composite.setLayout(compositeLayout);
	    
	    GridData compGridData = new GridData();
	    compGridData.horizontalAlignment = GridData.FILL;
	    composite.setLayoutData(compGridData);
	    
		// When sourceNotRead returns true, the method returns before building any field or calling
		// setControl.
		if (sourceNotRead(composite, getTdeMenu(), "Menu", getSelectedResource())) {
			return;
		}
		addProjectName();
		addComponentType();
		addSourceComponentCode();
		addSourceDescription();
		addTargetComponentCode();
		addTargetDescription();
			
		// The target code was filled in before its modify listener was added, so no lookup has run
		// yet; this first check and validation cover the prefilled source name.
		checkMenuExists();
		setPageComplete(validatePage());
		setControl(composite);
		
		if (composite != null) {
			IWorkbench wb = PlatformUI.getWorkbench();
			IWorkbenchHelpSystem hs = wb.getHelpSystem();
			hs.setHelp(composite, "com.branerix.ln.studio.apps.help.DuplicateMenuPage");
		}
	}
	
	/**
	 * Checks run in a fixed order and the first failure ends validation, so at most one error
	 * shows. The message is cleared first so an error that has been resolved does not stay on the
	 * page. The name, package, module and description checks come from the parent page.
	 */
	private boolean validatePage() {
		
		this.setErrorMessage(null);
		
		//Source
		if (!super.sourceIsValid(getTdeMenu())) {
			this.setErrorMessage("Source component " + txtSourceComponentCode.getText()+ " has validation errors. Duplication not allowed. ");
			return false;
		}
		
		//Target
		txtTargetComponentCode.setTextLimit(IFourglStudioDomain.MENU_CODE.getLength());
		txtTargetComponentDesc.setTextLimit(IFourglStudioDomain.MENU_DESCRIPTION.getLength());
		
		if (!isValidComponentName(txtTargetComponentCode.getText()))
			return false;
		if (!isValidPackage(txtTargetComponentCode.getText()))
			return false;
		if (!isValidModule(txtTargetComponentCode.getText()))
			return false;
		// Codes of five or fewer characters make the page incomplete without an error message of
		// their own; for example "abcde" fails here and "abcdef" passes.
		if(txtTargetComponentCode.getText().length() <=5)
			return false;
		if(!m_hasPermission) {
		  this.setErrorMessage(m_fglMessage.messageText());
		  return false;
		}
		// The duplicate result only counts after a check has run for the current text. Typing
		// clears menuRead before the check runs again, so a result for older text is not used.
		if(isMenuRead()){
		  if(!isValidMenu()) {
		     // Example: a target "abcdef" found in the store gives "Component abcdef already
		     // exists as Menu."
		     this.setErrorMessage("Component "+ txtTargetComponentCode.getText() + " already exists as " + messageDuplicate);
		     return false;	
		  }
		}
		if (!isValidComponentDescription(txtTargetComponentDesc.getText(), false))
			return false;
		
		return true;
	}
	

	private void addProjectName() {
		Label label = new Label(composite, SWT.NULL);
        label.setText("Project:");
   
		projectName = new Text(composite, SWT.SINGLE | SWT.READ_ONLY | SWT.BORDER);
		projectName.setText(getSelectedResource().getProject().getName());
		gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		projectName.setLayoutData(gridData);
	}
	
	private void addComponentType() {
		Label label = new Label(composite, SWT.NULL);
        label.setText("Component Type:");
   
		componentType = new Text(composite, SWT.SINGLE | SWT.READ_ONLY | SWT.BORDER);
		componentType.setText(getSwComponentType().getItemName());
		gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		componentType.setLayoutData(gridData);
	}
	
	private void addSourceComponentCode() {
		Label label = new Label(composite, SWT.NULL);
        label.setText("Source Name:");
   
		txtSourceComponentCode = new Text(composite, SWT.SINGLE | SWT.READ_ONLY | SWT.BORDER);
		txtSourceComponentCode.setText(tdeMenu.name);
		gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		txtSourceComponentCode.setLayoutData(gridData);
	}
	
	private void addSourceDescription() {
		Label label = new Label(composite, SWT.NULL);
        label.setText("Source Description:");
   
		txtSourceComponentDesc = new Text(composite, SWT.SINGLE | SWT.READ_ONLY | SWT.BORDER);
		txtSourceComponentDesc.setText(tdeMenu.description);
		gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		txtSourceComponentDesc.setLayoutData(gridData);
	}
	
	private void addTargetComponentCode() {
		Label label = new Label(composite, SWT.NULL);
        label.setText("Target &Name:");
   
		txtTargetComponentCode = new Text(composite, SWT.SINGLE | SWT.BORDER);
		gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		txtTargetComponentCode.setLayoutData(gridData);
		// Setting the text before the listener is added fires no modify event. This matters
		// because validatePage also reads txtTargetComponentDesc, which is created only after this
		// method.
		txtTargetComponentCode.setText(tdeMenu.name);
		txtTargetComponentCode.addModifyListener(new ModifyListener() {
			
			@Override
			public void modifyText(ModifyEvent e) {
				// Both flags are cleared first so that, if checkMenuExists returns early for a
				// short code, validatePage skips the duplicate check instead of using a result
				// from earlier text.
				setValidMenu(false);
				setMenuRead(false);
				checkMenuExists();
				setPageComplete(validatePage());				
				// The model name is copied only after validation, which reads the widget text
				// rather than tdeMenu.name.
				tdeMenu.name = (txtTargetComponentCode.getText());
			}
		});
		txtTargetComponentCode.setFocus();	
		txtTargetComponentCode.addVerifyListener(getVerifyListener());
	    txtTargetComponentCode.addFocusListener(getFocusListener());
	}
	
	/**
	 * Created once and cached, so later calls return the same listener instance.
	 */
	private VerifyListener getVerifyListener() {
		if (verifyListener != null)
			return verifyListener;
		else {
			verifyListener = new VerifyListener() {
				public void verifyText(VerifyEvent e) {

					// Deletions (empty inserted text) are always allowed; an insertion is allowed
					// only when VerifyText accepts it against the current text and the menu code
					// domain.
					VerifyText vt = new VerifyText();
					//Allow ANY Menu code, just restrict the set of valid characters
					e.doit = e.text.isEmpty() || vt.matchesDomain(txtTargetComponentCode.getText(), e, IFourglStudioDomain.MENU_CODE);
				}
			};
			return verifyListener;
		}
	}
	
	/**
	 * Created lazily and cached, like the verify listener.
	 */
	private FocusListener getFocusListener() {
		if (focusListener != null)
			return focusListener;
		else {
			focusListener = new FocusListener() {
				
				@Override
				public void focusLost(FocusEvent e) {
		            // Permission is checked before validatePage so that m_hasPermission is current;
		            // validMenu and menuRead already are, as every edit looks the code up.
		            validateComponentPermission(txtTargetComponentCode.getText(),FourglStudioFileExtensions.ComponentFileType.Menu.getItemType());
				    setPageComplete(validatePage());
				}
				
				@Override
				public void focusGained(FocusEvent e) {
					//not tracked					
				}
			};
			return focusListener;
		}
	}

	private void addTargetDescription() {
		Label label = new Label(composite, SWT.NULL);
        label.setText("Target &Description:");
		txtTargetComponentDesc = new Text(composite, SWT.SINGLE | SWT.BORDER);
		// As with the code field, the initial text is set before the listener is added, so it
		// triggers no validation.
		txtTargetComponentDesc.setText(tdeMenu.description);
		txtTargetComponentDesc.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				setPageComplete(validatePage());
				// The description is copied into the model after every edit, whether or not
				// validation passed.
				tdeMenu.description = (txtTargetComponentDesc.getText());
			}
		});
		
		gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		txtTargetComponentDesc.setLayoutData(gridData);
		
	}

	/**
	 * Revalidates the page for any event passed in, without reading the event.
	 */
	public void handleEvent(Event event) {
		this.setPageComplete(validatePage());
	}

	/**
	 * The cast to IFile sits outside the try, so a resource that is not a file throws from the
	 * constructor. A result that is not a DR_Menu fails its cast inside the try and leaves tdeMenu
	 * null.
	 */
	private void setTde() {
		TDEFactory tdeFactory= new TDEFactory();
		// The selected resource must be a file. A read failure is printed here; createControl
		// then reports it on the page.
		IFile file = (IFile)getSelectedResource();
		try {
			setTdeMenu((DR_Menu)tdeFactory.getTDEProperties(file));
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

	public DR_Menu getTdeMenu() {
		return tdeMenu;
	}
	public void setTdeMenu(DR_Menu tdeMenu) {
		this.tdeMenu = tdeMenu;
	}
	
	  private void checkMenuExists() {
		  
		  // Short codes return before menuRead is set, so the store is never queried for them.
		  if(txtTargetComponentCode.getText().length() <=5) {
				  setValidMenu(false);
				  return;
		  }
		  setValidMenu(true);
		  setMenuRead(true);
		  
		  // A store is created for the page's project on each check, so every edit of a code
		  // longer than five characters queries it.
		  ICMStore cmStore = CMFactory.createCMStore(getProject());
		  
		  // Absent means the code is free and validMenu stays true; present records the type for
		  // the error text and marks the menu invalid.
		  if(!cmStore.exists(FourglStudioFileExtensions.ComponentFileType.Menu,txtTargetComponentCode.getText(),true)) {
		     
			  setValidMenu(true);		     
		  }else {
			  messageDuplicate = "Menu.";
			  setValidMenu(false);
		  }
	  }

	public boolean isValidMenu() {
		return validMenu;
	}

	public void setValidMenu(boolean validMenu) {
		this.validMenu = validMenu;
	}

	public boolean isMenuRead() {
		return menuRead;
	}

	public void setMenuRead(boolean mainRead) {
		this.menuRead = mainRead;
	}
	
}
