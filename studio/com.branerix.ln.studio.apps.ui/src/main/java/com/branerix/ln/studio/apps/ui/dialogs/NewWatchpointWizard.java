package com.branerix.ln.studio.apps.ui.dialogs;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.Adapters;
import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

/**
 * Represents a wizard for the creation of a new condition watchpoint.
 */
public class NewWatchpointWizard extends Wizard implements INewWizard {
	private NewWatchpointWizardPage mainPage = null;
	private IFile file = null;

	/**
	 * Constructor for NewWatchpointWizard.
	 */
	public NewWatchpointWizard() {
		super();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.wizard.IWizard#performFinish()
	 */
	public boolean performFinish() {
		// Returns what the page reports, so the wizard stays open when storing the
		// watchpoint fails.
		return getMainPage().performFinish();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.wizard.IWizard#addPages()
	 */
	public void addPages() {
		// setFile must be called before pages are added, or the page is built with a null file.
		setMainPage(new NewWatchpointWizardPage("Condition watchpoint", getFile())); //$NON-NLS-1$
		getMainPage().setTitle("Condition watchpoint");
		getMainPage().setDescription("Create a new Condition watchpoint.");
		addPage(getMainPage());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.IWorkbenchWizard#init(org.eclipse.ui.IWorkbench, org.eclipse.jface.viewers.IStructuredSelection)
	 */
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		setWindowTitle("New Condition Watchpoint");
		// Uses the standard debug wizard banner image from the Eclipse debug UI.
		setDefaultPageImageDescriptor(DebugUITools.getImageDescriptor("IMG_WIZBAN_DEBUG")); //$NON-NLS-1$
		// From the New menu the file is the selected one (the workbench hands an editor's file as
		// the selection).
		if (getFile() == null && selection != null) {
			setFile(Adapters.adapt(selection.getFirstElement(), IFile.class));
		}
	}

	/**
	 * Returns the main page of this wizard
	 * 
	 * @return the main page of this wizard
	 */
	private NewWatchpointWizardPage getMainPage() {
		return mainPage;
	}

	/**
	 * Sets the main page of this wizard
	 * 
	 * @param mainPage
	 *            the new main page of this wizard
	 */
	private void setMainPage(NewWatchpointWizardPage mainPage) {
		this.mainPage = mainPage;
	}

	/**
	 * Sets the <code>IFile</code> that is handed to the wizard page.
	 */
	public void setFile(IFile file) {
		this.file = file;
	}

	private IFile getFile() {
		return this.file;
	}

}
