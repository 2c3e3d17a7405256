/*
 * Opening wizard page with a single "Generate Report" checkbox whose state is kept in mSelection
 * and exposed through isGenerateReportSelected. Each selection change revalidates, and validation
 * marks one of the two follow-up pages incomplete: the manual page when the box is checked, the
 * generate page otherwise. This page itself always reports complete.
 */
package com.branerix.ln.studio.apps.ui.wizards;

import org.eclipse.core.resources.IProject;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public class NewReportSelectionPage extends AbstractNewComponentPage implements Listener
{
    /**
     * Starts false to match the checkbox's initial unchecked state.
     */
    private boolean mSelection = false;
    private Composite composite;
    private GridData gridData;
    private Group grpReport;
    private Button chkMode;
    private Button button;
    
    protected NewReportSelectionPage(IProject aProject)
    {
        super("Report", "Select Report Mode", "Create a new Report.",
                aProject);
    }

    @Override
    public void createControl(Composite parent)
    {
        composite = new Composite(parent, SWT.NONE);
        GridLayout compositeLayout = new GridLayout();
        compositeLayout.numColumns = 2;
        compositeLayout.makeColumnsEqualWidth = false;
        composite.setLayout(compositeLayout);
        GridData compGridData = new GridData();
        compGridData.horizontalAlignment = GridData.FILL;
        composite.setLayoutData(compGridData);

        addReportGroup();
        // With mSelection still false, the generate page is marked incomplete, so that page must
        // already be added to the wizard, because the cast result of getPage is used directly.
        setPageComplete(validatePage());
        setControl(composite);

        if (composite != null)
        {
            IWorkbench wb = PlatformUI.getWorkbench();
            IWorkbenchHelpSystem hs = wb.getHelpSystem();
            hs.setHelp(composite,"com.branerix.ln.studio.apps.help.NewReportSelectionPage");            
        }

    }    
    
    private void addReportGroup()
    {
        grpReport = new Group(composite, SWT.NONE);
        grpReport.setText("Report &Selection Mode");
        GridLayout gl = new GridLayout();
        gl.numColumns = 2;
        grpReport.setLayout(gl);
        gridData = new GridData( SWT.FILL, SWT.NONE, true, false);
        gridData.horizontalSpan = 3;
        grpReport.setLayoutData(gridData);             
       
        addSelectMode();
    }
    
    private void addSelectMode() {
    	chkMode = createCheckBox(grpReport, "Generate Report");
		gridData = new GridData( SWT.FILL, SWT.NONE, true, false);
		gridData.horizontalSpan = 2;
		chkMode.setLayoutData(gridData);
		chkMode.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent a_e) {
				// The field is updated before revalidating so validatePage picks the page matching
				// the new state.
				mSelection = chkMode.getSelection();
				setPageComplete(validatePage());
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent a_e) {
				
			}
		});
	}

	// Checkbox
    private Button createCheckBox(Composite aComposite, String aText)
    {
        button = new Button(aComposite, SWT.CHECK);
        button.setText(aText);
        return button;
    }
    
    @Override
    public void handleEvent(Event event)
    {    	
    	setPageComplete(validatePage());
    }
    
    /**
     * Always returns true; the only effect is clearing one follow-up page's completion, e.g.
     * checking the box makes the manual page incomplete.
     */
    private boolean validatePage() {

		if (mSelection == true)
		((NewReportManualPage)getWizard().getPage("ManualReport")).setPageComplete(false);
		else
		((NewReportGeneratePage)getWizard().getPage("GenerateReportPage")).setPageComplete(false);
		
		return true;	
	}

	/**
	 * Reports the checkbox state as of its last selection event, false if it was never toggled.
	 */
	public boolean isGenerateReportSelected() {
		return mSelection;
	}
	
    
	
}
