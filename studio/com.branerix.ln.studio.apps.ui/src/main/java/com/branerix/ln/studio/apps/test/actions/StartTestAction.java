/*
 * Push-button action that asks the user, in one dialog, for a project and a set of tests, and then
 * opens an output dialog with that choice. A static initializer runs once per class load. It reads
 * the STUDIO_TEST environment variable through a shell command and records whether the result
 * contains "yes".
 */
package com.branerix.ln.studio.apps.test.actions;

import com.branerix.erpln.jca.connectivity.preferences.WindowsRegistry;
import com.branerix.ln.studio.apps.test.cmtest.IStudioTest;
import com.branerix.ln.studio.apps.test.dialogs.JUnitTestOutputDialog;
import com.branerix.ln.studio.apps.test.dialogs.SelectTestAndActivityDialog;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Shell;

/**
 * Action that opens the regression test GUI.
 */
public class StartTestAction extends Action {

	/**
	 * Parent shell handed to both dialogs that run() opens.
	 */
	protected Shell m_shell;
	
	protected IProject m_project = null;
	private static final ImageDescriptor TEST_IMAGE = FourglstudioUiPlugin.getImageDescriptor("test.gif");
	/**
	 * Set once by the static initializer and read from outside through this public field.
	 */
	public static boolean b_Environment_Set = false;
	
	static
	{
		// "set STUDIO_TEST" prints every variable whose name starts with that prefix, so a "yes"
		// anywhere in the output sets the flag.
		String s = WindowsRegistry.executeCommand("cmd /c set STUDIO_TEST");
       
		if (s != null && s.length() > 0 && s.indexOf("yes") > -1)
			b_Environment_Set = true;
		
	}
	
	public StartTestAction()
	{
		super("Start regression test", AS_PUSH_BUTTON);
		this.setToolTipText("Start Regression Test GUI");
		this.setImageDescriptor(TEST_IMAGE);
	}
	
	@Override
	public void run()
	{	 
	
		SelectTestAndActivityDialog selectTestDialog = new SelectTestAndActivityDialog(m_shell);
		// On cancel no output dialog is opened and nothing is read from the selection dialog.
		if(selectTestDialog.open() == Dialog.CANCEL) // user cancelled the dialog
			return;
		
		IProject selectedProject = selectTestDialog.getSelectedProject();
		IStudioTest[] selectedTests = selectTestDialog.getSelectedTests();
		
		JUnitTestOutputDialog unitOutputDialog = new JUnitTestOutputDialog(m_shell, selectedProject, selectedTests);
		unitOutputDialog.open();
		
	}
	
	
}
