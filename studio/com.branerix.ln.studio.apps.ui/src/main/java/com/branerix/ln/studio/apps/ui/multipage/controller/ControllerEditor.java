/*
 * Builds and runs a multi-page editor for a controller definition (DR_Controller), with one tab
 * per aspect of it. addPages creates the pages and adds them in a fixed tab order. Two tabs depend
 * on conditions: Form Definition is added only when the repository supports it, and Satellite
 * Sessions only for multi-main-table windows. After the pages are added, setDefaultPage validates
 * the definition and opens the tab that matches the first problem. doSave prepares the shared
 * definition and the pages before the base class writes the file, visualizeMatch routes search
 * hits to the right tab, and pageChange turns a keyboard-shortcut context on or off as the Form
 * Definition tab is entered or left.
 */
package com.branerix.ln.studio.apps.ui.multipage.controller;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.multipage.AbstractFourglEditor;
import com.branerix.ln.studio.apps.ui.multipage.DocumentPage;
import com.branerix.ln.studio.apps.ui.script.ScriptEditor;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.FormTDEUtil;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.Form;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;
import com.branerix.ln.studio.common.ui.search.MatchLocation;

import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.contexts.IContextActivation;
import org.eclipse.ui.contexts.IContextService;

/**
 * This is a multi-tabbed editor for the definition of a (multi)main table.
 * It contains editors for Overview, Script, User Interface, Form
 * Definition, Form Commands, Satellite Sessions and Documentation.
 */

public class ControllerEditor extends AbstractFourglEditor {
	@SuppressWarnings("unused")
	private static final String CLASS_NAME = "ControllerEditor"; 

	/**
	 * Page ids, passed to setActivePage by setDefaultPage and visualizeMatch to pick a tab.
	 */
	private static final String CONTROLLER_OVERVIEW_ID = "OVERVIEW"; 
    private static final String CONTROLLER_PROGRAM_ID = "PROGRAM"; 
    private static final String CONTROLLER_UI_ID = "UI"; 
    private static final String CONTROLLER_FORM_ID = "FORMCOMMANDS"; 
    private static final String CONTROLLER_FORM_DEFINITION_ID = "FORMDEFINITION"; 
    private static final String CONTROLLER_SATELLITE_ID = "SATELLITES"; 
    private static final String CONTROLLER_DOC_ID = "DOCUMENTATION"; 
    
    /**
     * Tab labels; the character after each ampersand becomes the mnemonic in the label.
     */
    private static final String CONTROLLER_OVERVIEW = "O&verview"; 
    private static final String CONTROLLER_PROGRAM = "&Script"; 
    private static final String CONTROLLER_UI = "User &Interface"; 
    private static final String CONTROLLER_FORMDEF = "&Form Definition"; 
    private static final String CONTROLLER_FORM_COMMANDS = "Form Co&mmands"; 
    private static final String CONTROLLER_SATELLITES = "Sate&llite Sessions"; 
    private static final String CONTROLLER_DOC = "Doc&umentation"; 

    private ControllerEditorOverview		overviewPage;
    private ControllerEditorProgram			programPage;
    private ControllerEditorFormCommands	formCommandsPage;
	/**
	 * Stays null unless the window is a multi-main table or addSatellitePage has run; every use
	 * checks for null first.
	 */
	private ControllerEditorSatellites		satellitesPage	= null;
    private ControllerEditorUi 				uiPage;
    private ControllerEditorFormDefinition  fdPage;
    private DocumentPage 				documentPage;
    /**
     * Kept between pageChange calls so the activation made on entering Form Definition can be
     * deactivated when another tab opens.
     */
    private IContextService contextService;
    private IContextActivation contextActivation;
    
    /**
     * Creates an instance of ControllerEditor
     */
    public ControllerEditor() {
          super("com.branerix.ln.studio.apps.help.SessionEditor");
    }
    
    /**
     * Adds all pages to this multi page editor.
     */
    @Override
    protected void addPages() {
    	TDEProperties tdeProperties  = getTDE(); 
        
    	// Check whether this tde can only be edited via an external source.
    	if (checkSourceAndSetPage()) 
        	return;

        // Every page object is built, even those that may never be added, so the fields are
        // non-null by the time doSave runs.
        overviewPage	= new ControllerEditorOverview		(this, CONTROLLER_OVERVIEW_ID,		CONTROLLER_OVERVIEW);
        programPage     = new ControllerEditorProgram		(this, CONTROLLER_PROGRAM_ID,		CONTROLLER_PROGRAM);
        uiPage			= new ControllerEditorUi 			(this, CONTROLLER_UI_ID,			CONTROLLER_UI);
        fdPage			= new ControllerEditorFormDefinition(this, CONTROLLER_FORM_DEFINITION_ID,	CONTROLLER_FORMDEF);
        formCommandsPage= new ControllerEditorFormCommands	(this, CONTROLLER_FORM_ID, 		CONTROLLER_FORM_COMMANDS);

        // The instanceof test guards the cast; the window type string is compared with the
        // MultiMainTable item name.
        if (tdeProperties instanceof DR_Controller && (((DR_Controller)tdeProperties).getWindowType().equals(FourglstudioEnums.WindowType.MultiMainTable.getItemName())) )
			satellitesPage = new ControllerEditorSatellites	(this, CONTROLLER_SATELLITE_ID,	CONTROLLER_SATELLITES);

		documentPage    = new DocumentPage           		(this, CONTROLLER_DOC_ID,   		CONTROLLER_DOC);

        // Calling addPage in this order fixes the tab order, with the source page between Script
        // and User Interface; a CoreException stops the remaining pages from being added, but
        // setDefaultPage still runs.
        try {
        	addPage(overviewPage);
			addPage(programPage);
			addSourcePage();
			addPage(uiPage);
			// The capability is checked against the development-time repository address of the
			// project.
			if(FourglStudioCapabilities.Capability.supportsFormDefinition.hasCapability(getProjectProperties().getDevelopmentTimeRepositoryAddress())){	
				addPage(fdPage);
			}			
			addPage(formCommandsPage);
			if (satellitesPage != null)
				addPage(satellitesPage);

			addPage(documentPage);
            addTDEPage();
		} catch (CoreException e) {
	        FourglstudioUiPlugin.log(new Status(Status.ERROR, "com.branerix.ln.studio.apps.ui", 0, "ControllerEditor: " + e.getMessage(), e));                         //$NON-NLS-1$
		}
        setDefaultPage();
    }
    
    /**
     * Validates the definition and looks only at the first problem. For example, a first problem
     * of origin TIV or LibraryName opens Script, and SessionName or SyncSession opens Overview;
     * any origin not listed leaves the active page unchanged.
     */
    protected void setDefaultPage() {
        super.validateTDE();
        List<Problem> problems = super.getProblems();
        if (problems.size() > 0) {
            Problem problem = problems.get(0);
            ProblemOrigin problemOrigin = problem.getProblemOrigin();

            switch(problemOrigin) {
            case SessionName:
                setActivePage(CONTROLLER_OVERVIEW_ID);
                break;
            case TIV:
                setActivePage(CONTROLLER_PROGRAM_ID);
                break;
            case ReportName:
                setActivePage(CONTROLLER_UI_ID);
                break;
            case LabelName:
            case QuestionName:
            case MenuName:
            case FormCommand:
            case DefaultCommand:
                setActivePage(CONTROLLER_FORM_ID);
                break;
            case LibraryName:
                setActivePage(CONTROLLER_PROGRAM_ID);
                break;
            case SyncSession:
                setActivePage(CONTROLLER_OVERVIEW_ID);
                break;
            case SatSession:
                setActivePage(CONTROLLER_SATELLITE_ID);
                break;
            default:
            }
        }
    }

	/**
	 * Make the Satellite Page showable in an existing multi-main table Controller editor.
	 */
	public void addSatellitePage() {
		try {
			satellitesPage = new ControllerEditorSatellites(this, CONTROLLER_SATELLITE_ID, CONTROLLER_SATELLITES);
			// Inserts the new tab directly after Form Commands, where addPages would have placed
			// it.
			addPage(formCommandsPage.getIndex() + 1, satellitesPage);
		} catch (Exception e) {
	        FourglstudioUiPlugin.log(new Status(Status.ERROR, "com.branerix.ln.studio.apps.ui", 0, "ControllerEditor: " + e.getMessage(), e));                         //$NON-NLS-1$
		}
      }

	public ControllerEditorUi getUiPage() {
		return uiPage;
	}

	public ControllerEditorSatellites getSatellitesPage() {
		return satellitesPage;
	}
	
	/**
	 * @param satellitesPage the satellitesPage to set
	 */
	public void setSatellitesPage(ControllerEditorSatellites satellitesPage) {
		this.satellitesPage = satellitesPage;
	}
	
	@Override
	public ControllerEditorProgram getScriptOverviewPage() {
		return programPage;
		
	}

	/**
	 * 
	 * @param tdeController
	 * @return false if the script source type is NoEngine, otherwise true
	 */
	public boolean isEnabledForThreeGLScriptType(DR_Controller tdeController){
		// Returns false only when every link of the chain is non-null and sourceType equals the
		// NoEngine item index, ignoring case; any null along the way yields true.
		if(tdeController.DR_Module!=null 
				&& tdeController.DR_Module.Source!=null
				&& tdeController.DR_Module.Source.sourceType!=null
				&& tdeController.DR_Module.Source.sourceType.equalsIgnoreCase(FourglstudioEnums.ScriptType.NoEngine.getItemIndex())){
			return false;
		}
		return true;
		
	}
	
	@Override
	public ScriptEditor getScriptEditor() {
		return super.getScriptEditor();
			
	}

	@Override
	public void doSave(IProgressMonitor monitor) {

		// create correct sequenceModeNumbers for all TreeFormCommands when fdPage is dirty
		if (fdPage.isDirty()){
			// The cast assumes the definition is a DR_Controller. The sequence modes are
			// renumbered before the save so that the stored numbers match the edited form.
			DR_Controller tdeFound = (DR_Controller) getTDE();
			Form form = tdeFound.Form;
			if (form != null) {
				FormTDEUtil.renumberSequenceModes(form);
			}
		}
        
		// The save batch number goes up by one per save when any listed page is dirty; the program
		// page is not part of this check.
		if (overviewPage.isDirty() || formCommandsPage.isDirty() || fdPage.isDirty() || 
			(satellitesPage != null && satellitesPage.isDirty()) ||
			uiPage.isDirty() || documentPage.isDirty()){
			// the editor will be saved now
			DR_Controller tdeFound = (DR_Controller) getTDE();
			tdeFound.incrementEditorSaveBatchNr();
		}
	
		// Both script-related pages are notified before super.doSave writes the file.
		programPage.fileChanged();

		// fdPage is always created, but it is a tab only when the repository supports form
		// definitions, hence the contains check.
		if (null != fdPage && getPages().contains(fdPage)) // If fdPage is already added
			fdPage.fileChanged();
   	
		// File.save
		super.doSave(monitor);
	
		
	}
	
	@Override
	public boolean visualizeMatch(MatchLocation matchLocation) {
		// The base class gets the first chance at the match; tab names are examined only if it
		// declines.
		if(super.visualizeMatch(matchLocation)){
			return true;
		}
		String tab = matchLocation.getTabName();
		if ("FormCommand".equals(tab)) {
			setActivePage(formCommandsPage.getId());
			return formCommandsPage.visualizeMatch(matchLocation);
		}
		else if ("UserInterface".equals(tab)) {
			setActivePage(uiPage.getId());
			return true;
		}
		else if ("FormDefinition".equals(tab)) {
			setActivePage(fdPage.getId());
			return fdPage.visualizeMatch(matchLocation);
		}
		else if ("MainTable".equals(tab)) {
			setActivePage(overviewPage.getId());
			return overviewPage.visualizeMatch(matchLocation);
		}
		else if ("Script".equals(tab)) {
			setActivePage(programPage.getId());
			return programPage.visualizeMatch(matchLocation);
		}
		else if ("Source".equals(tab)) {
			// The source page is selected by its stored index rather than by an id.
			setActivePage(mSourcePageIndex);
			return true;
		}
		else if ("MMT".equals(tab) && satellitesPage != null) {
			setActivePage(satellitesPage.getId());
			return true;
		}
		return false;
	}
	
	
	/**
	 * Inserting at the User Interface index puts the source page just before it, the same place
	 * addPages uses.
	 */
	public void insertSourcePage() {
		addSourcePage(uiPage.getIndex());
	}
	

	 /**
	 * 
	 * Activate an IContext of given editors form definition to avail its keyboard shortcuts
	 */
	@Override
		protected void pageChange(final int newPageIndex) {
		
		 	// The base class switches the page first; only then is the shortcut context updated.
		 	super.pageChange(newPageIndex);

			// Entering Form Definition activates the shortcut context; leaving it for any other
			// tab deactivates the last activation, if one was made.
			if(getPages().get(newPageIndex) instanceof ControllerEditorFormDefinition){
				contextService = getSite().getService(IContextService.class);
				contextActivation = contextService.activateContext("com.branerix.ln.studio.apps.ui.controller.editor.form.definition");
				
			}		
			else if(contextActivation != null)				
				contextService.deactivateContext(contextActivation);							
			
		}
		
	
}
