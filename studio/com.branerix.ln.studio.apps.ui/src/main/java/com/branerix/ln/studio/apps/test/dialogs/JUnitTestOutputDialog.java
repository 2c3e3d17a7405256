/*
 * Shows JUnit output and runs the regression tests when the StartTest button is pressed.
 * createCustomArea builds a read-only monospaced text area and an OutputStream that hands each
 * written byte to the UI thread, where it is appended to that text. buttonPressed wraps that
 * stream in a PrintStream and a ResultPrinter, gets test data from the first test case, and
 * schedules a background Job. The Job turns off workspace autobuild, runs every test's suite
 * through one shared TestRunner, and then restores autobuild.
 */
package com.branerix.ln.studio.apps.test.dialogs;

import com.branerix.ln.studio.apps.test.cmtest.CM_TestCase;
import com.branerix.ln.studio.apps.test.cmtest.IStudioTest;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

import junit.framework.Test;
import junit.textui.ResultPrinter;
import junit.textui.TestRunner;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Dialog to display JUnit test output, also this one is responsible to run the test
 *  
 */
public class JUnitTestOutputDialog extends MessageDialog {

	/**
	 * Button ids follow this array's indexes, so OK is 0 and StartTest is 1, which is the id
	 * buttonPressed checks.
	 */
	private static String[] buttons = new String[] {IDialogConstants.OK_LABEL, "StartTest"};
	private Text text;
    /**
     * Null until createCustomArea runs; buttonPressed wraps it in the PrintStream that the tests
     * write to.
     */
    public OutputStream output;
 
    IStudioTest[] testCases;
    
    IProject project;
    
    /**
     * The project must be non-null, because its name goes into the message, and testCases needs at
     * least one element, because buttonPressed reads testCases[0].
     */
    public JUnitTestOutputDialog(Shell parentShell, IProject project, IStudioTest[] testCases) {
        super(parentShell,
                "Regression test output",
                null, 
                "Execute test on project:\n" + project.getName(),
                MessageDialog.INFORMATION,buttons, 0);
        
        this.testCases = testCases;
        this.project = project;
    }

    @Override
    protected Control createCustomArea(Composite parent) {
        Label l2 = new Label(parent, SWT.NONE);
        l2.setText("JUnit output:");

        text = new Text(parent, SWT.V_SCROLL | SWT.H_SCROLL | SWT.MULTI | SWT.BORDER | SWT.READ_ONLY);
        FontData fontDataCourier = new FontData("Courier New", 10, SWT.NORMAL);
        
        // The font is a native resource created for this text, so the dispose listener below frees
        // it together with the widget.
        final Font fontCourier = new Font(text.getShell().getDisplay(), fontDataCourier);
        
        text.setFont(fontCourier);   
        text.addDisposeListener(new  DisposeListener(){
			public void widgetDisposed(DisposeEvent e) {
				fontCourier.dispose();
			}
        });        
        text.setBackground(getShell().getDisplay().getSystemColor(SWT.COLOR_LIST_BACKGROUND));
        text.setForeground(getShell().getDisplay().getSystemColor(SWT.COLOR_LIST_FOREGROUND));
        
        GridData data = new GridData(GridData.FILL_HORIZONTAL);
        data.heightHint = convertHeightInCharsToPixels(35);
        // The width is also converted from character heights, so it is 55 character heights in
        // pixels, not 55 characters wide.
        data.widthHint = convertHeightInCharsToPixels(55);
        text.setLayoutData(data);
        
        
        // Holds the part of a line written so far; it is touched only inside asyncExec, so only on
        // the UI thread.
        final StringBuffer sBuffer = new StringBuffer();
        final Display display = parent.getShell().getDisplay();
        // Progress characters are shown at once, other output line by line; after a tab the rest of the line is skipped
        output = new OutputStream() {
			// Set by a tab and cleared by the next newline; while it is set, every byte, including
			// that newline, is dropped.
			boolean bSkipMode = false;
            @Override
            public void write(final int b) throws IOException {
                // Once the display is gone, bytes written by the still-running Job are discarded.
                if (display.isDisposed()) {
                    return;
                }
                
                // write is called from the Job's thread, so the append is queued on the UI thread,
                // and queued runnables keep the bytes in order.
                display.asyncExec(new Runnable() {
                    public void run() {
                        if (text.isDisposed()) {
                            return;
                        }
                        
                        Character newChar = (char) b;
                        // Example: for "..F" each character appears immediately; for "Time: 1\n"
                        // the bytes are buffered and appended as one line at the newline.
                        if (!bSkipMode && ((newChar == '.') || (newChar == 'F'))) {
                        	if (sBuffer.length() > 0) {
                        		text.append(sBuffer.toString());
                        		sBuffer.delete(0,sBuffer.length());
                        	}
                        	text.append(newChar + "");
                        	text.setFocus();
                        }else if (bSkipMode) {
                        	if (newChar == '\n'){
                        		bSkipMode = false;
                        	}    
                        }else if (newChar == '\t'){
                        	bSkipMode = true;
                        }else if (newChar != '\t'){
                        	sBuffer.append(newChar);
                        	if (newChar == '\n'){
                        		text.append(sBuffer.toString());
	                        	sBuffer.delete(0,sBuffer.length());
                        	}
                        }
                    }
                });
            }
        };
        
        return parent;
    }

    /**
     * Returns the state from before the call so the caller can restore it; the description is
     * written only when the state changes, and a failed write is ignored.
     */
    private boolean setAutobuild(boolean newState) {
        IWorkspace workspace= ResourcesPlugin.getWorkspace();
        IWorkspaceDescription description= workspace.getDescription();
        boolean autoBuilding= description.isAutoBuilding();
        if (autoBuilding != newState) {
            description.setAutoBuilding(newState);
            try {
				workspace.setDescription(description);
			} catch (CoreException e) {
				//Can't do anything better here...
			}
        }
        return autoBuilding;
    }
    
    /**
     * Button pressed in dialog.
     * Current available buttons are OK and StartTest
     * @see org.eclipse.jface.dialogs.Dialog#buttonPressed(int)
     */
    protected void buttonPressed(int buttonId) {

        final Shell shell = getShell();
        // 1 is the index of "StartTest" in buttons.
        if(buttonId == 1) //Start test
        {
            // Clears the previous run's output and repaints before the Job starts writing.
            text.setText("");
            text.update();
 
            PrintStream printStream = new PrintStream(output);
            ResultPrinter resultPrinter= new ResultPrinter(printStream);
            final TestRunner testRunner= new TestRunner();
            testRunner.setPrinter(resultPrinter);
            
            
            // Only the first test supplies the data, and every suite uses it; on null nothing is
            // scheduled and the dialog stays open.
            final CM_TestCase.CM_TestData testData = testCases[0].getTestData(shell, project, printStream);
            if (testData != null) {
            
	            Job job= new Job("Running Regression Test ...") {
		        
	                protected IStatus run(IProgressMonitor monitor) { 
	                    // Autobuild stays off while the suites run; the finally block restores it
	                    // even if a suite throws. In that case fireResourceChanged is skipped.
	                    boolean autoBuildState = setAutobuild(false);
	                    try {
	                    	// The suites run one after another in array order, all reporting
	                    	// through the same runner and printer.
	                    	for (int i = 0; i < testCases.length; i++) {
	                    		IStudioTest studioTest = testCases[i];
	                    
	    		                // Create a test suite for the test data.
	    		                Test testSuite = studioTest.getTestSuite(shell, printStream, testData);
	    		                
	    		                // Run the test
	    		                testRunner.doRun(testSuite);
	                    	}
	                    } finally {
	                        setAutobuild(autoBuildState);
	                    }
		                LNStudioCommonCorePlugin.getDefault().fireResourceChanged(project);
	                    return Status.OK_STATUS;
	                }
	            };
	            job.setPriority(Job.INTERACTIVE);
	            // schedule returns at once, so the dialog stays responsive while the output
	            // arrives through asyncExec.
	            job.schedule();
            }
        }
        else //Button OK
        {
            // Any other id, that is OK, goes to the inherited handler, which closes the dialog
            // with that id as its return code.
            super.buttonPressed(buttonId);
        }

    }

}
