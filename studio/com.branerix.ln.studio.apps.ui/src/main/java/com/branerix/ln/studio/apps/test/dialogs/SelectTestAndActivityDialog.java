/*
 * Lets the user pick an open project and either one test or the whole component test set, and
 * keeps both choices for the caller. The project list is built when the dialog is constructed.
 * createCustomArea fills one combo with those projects, preselecting the project of the Task
 * Explorer's first selected element, and another with the test names. A checkbox switches to the
 * component test set and disables the test combo. buttonPressed stores the chosen project and
 * tests before closing, and the getters return them afterwards.
 */
package com.branerix.ln.studio.apps.test.dialogs;

import com.branerix.ln.studio.apps.test.cmtest.CM_ActivityTestCase;
import com.branerix.ln.studio.apps.test.cmtest.CM_AdditionalTestCase;
import com.branerix.ln.studio.apps.test.cmtest.CM_DomainTestCase;
import com.branerix.ln.studio.apps.test.cmtest.CM_FunctionTestCase;
import com.branerix.ln.studio.apps.test.cmtest.CM_LabelTestCase;
import com.branerix.ln.studio.apps.test.cmtest.CM_LibraryTestCase;
import com.branerix.ln.studio.apps.test.cmtest.CM_MenuTestCase;
import com.branerix.ln.studio.apps.test.cmtest.CM_MessageTestCase;
import com.branerix.ln.studio.apps.test.cmtest.CM_QuestionTestCase;
import com.branerix.ln.studio.apps.test.cmtest.CM_ReportTestCase;
import com.branerix.ln.studio.apps.test.cmtest.CM_SessionTestCase;
import com.branerix.ln.studio.apps.test.cmtest.CM_TableTestCase;
import com.branerix.ln.studio.apps.test.cmtest.IStudioTest;
import com.branerix.ln.studio.apps.ui.views.TaskExplorer;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Dialog for testing
 *  
 */
public class SelectTestAndActivityDialog extends MessageDialog {

	/**
	 * Initialized while the dialog is constructed, so the list is fixed from then on; its order
	 * matches the project combo, so a combo index is also an index into this array.
	 */
	private IProject[] openStudioProjects = getOpenStudioProjects();
	/**
	 * The test combo lists these names in this order, so combo index i selects studioTests[i].
	 */
	private IStudioTest[] studioTests = new IStudioTest[] {
			new CM_ActivityTestCase(), new CM_DomainTestCase(), new CM_MessageTestCase(), new CM_FunctionTestCase(), new CM_MenuTestCase(), new CM_ReportTestCase(), new CM_LibraryTestCase(), new CM_SessionTestCase(), new CM_TableTestCase(), new CM_AdditionalTestCase(), new CM_LabelTestCase(), new CM_QuestionTestCase()
	};

	/**
	 * The same tests in the same order as studioTests, minus CM_ActivityTestCase; this set is used
	 * when the "all Component tests" box is checked.
	 */
	private IStudioTest[] componentTests = new IStudioTest[] {
			new CM_DomainTestCase(), 
			new CM_MessageTestCase(), 
			new CM_FunctionTestCase(),
			new CM_MenuTestCase(), 
			new CM_ReportTestCase(), 
			new CM_LibraryTestCase(), 
			new CM_SessionTestCase(), 
			new CM_TableTestCase(), 
			new CM_AdditionalTestCase(), 
			new CM_LabelTestCase(), 
			new CM_QuestionTestCase()
	};
	
	
	private Combo comboProjects;
	private Combo comboTests;
	private Button allTestsButton;
	/**
	 * Both this field and selectedTests stay null until a button is pressed.
	 */
	private IProject selectedProject;
	private IStudioTest[] selectedTests;
	
	/**
	 * OK has id 0 and Cancel id 1; the cancel call above uses id 1.
	 */
	private static String[] buttons = new String[] {IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL};

	public SelectTestAndActivityDialog(Shell parentShell) {
		super(parentShell,
				"Infor LN Studio Application Regression Test",
				null, 
				"Select the Activity and test to run",
				MessageDialog.INFORMATION,buttons, 0);
	}


	@Override
	protected Control createCustomArea(Composite parent) {
		// check if there is an open project
		if (openStudioProjects.length == 0) {
			MessageDialog.openWarning(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
					"Infor LN Studio Application Regression Test",
					"No open Infor LN Studio project (Activity) present");
			// Calls the inherited handler so that the override, which would index the empty
			// project array, is skipped. It cancels with return code 1 once the dialog is open,
			// since closing it now would dispose the parent that the area below is built on.
			parent.getDisplay().asyncExec(() -> super.buttonPressed(1)); // cancel
		}
		
		Composite cPanel = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		cPanel.setLayout(layout);

		// Activity
		Label l1 = new Label(cPanel, SWT.NONE);
		l1.setText("Activity:                       ");
		comboProjects = new Combo(cPanel, SWT.BORDER | SWT.DROP_DOWN | SWT.READ_ONLY);
				
	    // Stays null if there is no Task Explorer or its first selected element is not a file,
	    // folder or project; the combo then falls back to index 0.
	    IProject pSelected = null;
	    String sSelectedProject = null; 
	   
	   // preselect the project of the element selected in the Task Explorer
	   TaskExplorer te = TaskExplorer.getTaskExplorerIfExist();
	   if (te != null) {
		ISelection s = te.getCommonViewer().getSelection();
		
		if (s instanceof StructuredSelection) {
			StructuredSelection ss = (StructuredSelection) s;
			Object o = ss.getFirstElement();
			if (o instanceof IFile){
				pSelected = ((IFile) o).getProject();
			}else if (o instanceof IFolder) {
				pSelected = ((IFolder) o).getProject();
			}else if (o instanceof IProject) {
				pSelected = (IProject) o;
			}
		}
	   }
	   if (null != pSelected){
		   sSelectedProject = pSelected.getName();
	   }
	   
	   // Example: with open projects A, B and C and a file of B selected in the Task Explorer, the
	   // loop sets the index to 1 and B is preselected.
	   int iSelectedProject = 0;	
	   for (int i = 0; i < openStudioProjects.length; i++) {
		   String name =  openStudioProjects[i].getName(); 
		   comboProjects.add(name);
		   if (name.equals(sSelectedProject)){
			   iSelectedProject = i;
		   }
		}
	    
	    comboProjects.select(iSelectedProject);		

		// Test
		Label l2 = new Label(cPanel, SWT.NONE);
		l2.setText(" Test:     ");
		comboTests = new Combo(cPanel, SWT.BORDER | SWT.DROP_DOWN | SWT.READ_ONLY);

		for (int i = 0; i < studioTests.length; i++) {
			comboTests.add(studioTests[i].getTestName());
		}
					
		// This empty label takes the first grid column, so the checkbox sits in the second column
		// under the combos.
		new Label(cPanel, SWT.NONE);
		allTestsButton = new Button(cPanel, SWT.CHECK);
		allTestsButton.setText("Run all available Component tests");
		allTestsButton.setToolTipText("Enabeling this checkbox let you run all available Component tests, execution may take a while");
		allTestsButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				Button pressedButton = (Button) e.getSource();
				// The combo's selection is kept while it is disabled, but buttonPressed ignores it
				// when the box is checked.
				comboTests.setEnabled(! pressedButton.getSelection());
			}
		});
		// Preselecting the first test ensures the combo has a selection even if the user never
		// opens it.
		comboTests.select(0);

		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		// Replaces the FILL_HORIZONTAL data; each combo gets its own object with a 240 pixel
		// width.
		data = new GridData(GridData.GRAB_HORIZONTAL);
		data.widthHint = 240;
		comboTests.setLayoutData(data);
		data = new GridData(GridData.GRAB_HORIZONTAL);
		data.widthHint = 240;
		comboProjects.setLayoutData(data);

		return parent;
	}
	
	
    /**
     * Keeps the projects that have the studio nature and are open, in the workspace root's order;
     * a project whose nature lookup throws is left out, and an empty array results when none
     * match.
     */
    private IProject[] getOpenStudioProjects() {
        IWorkspace workspace = ResourcesPlugin.getWorkspace();
        IWorkspaceRoot root = workspace.getRoot();
		List<IProject> vProjects = new ArrayList<IProject>();
		IProject[] projects = root.getProjects();
		for (int i = 0; i < projects.length; i++) {
			try {
				if (( projects[i].getNature("com.branerix.ln.studio.apps.core.fourglStudio") != null) &&
				        projects[i].isOpen()) {
					vProjects.add(projects[i]);
				}
			} catch (Exception e) {
				//do nothing, skip project
			}
		}
        return vProjects.toArray(new IProject[0]);
    }

    /**
     * Button pressed in dialog.
     * Current available buttons are OK and Cancel
     * @see org.eclipse.jface.dialogs.Dialog#buttonPressed(int)
     */
    protected void buttonPressed(int buttonId) {
        // Runs for both OK and Cancel, so the selection is stored even on cancel and callers must
        // check the return code. The project array must not be empty here, since the combo index
        // maps straight onto it.
        int i = comboProjects.getSelectionIndex();
        selectedProject = openStudioProjects[i];
        if ( allTestsButton.getSelection() ) {
        	// The field's own array is handed out, not a copy.
        	selectedTests = componentTests;
        } else {
        	i = comboTests.getSelectionIndex();
        	selectedTests = new IStudioTest[] {studioTests[i]};
        }
        // The inherited handler closes the dialog with the button id as its return code.
        super.buttonPressed(buttonId);
    }
    
	public IProject getSelectedProject() {
		return selectedProject;
	}

	public IStudioTest[] getSelectedTests() {
		return selectedTests;
	}
	
}
