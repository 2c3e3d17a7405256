package com.branerix.ln.studio.apps.ui.dialogs;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Represents the first and only page in the 'new condition watchpoint' wizard.
 * 
 */
public class NewWatchpointWizardPage extends WizardPage  {
	private IFile file = null;
	private WatchpointControl watchpointControl = null;

	/**
	 * Constructs a new condition watchpoint creation wizard page for the specified
	 * <code>IFile</code>.
	 * 
	 * @param pageName
	 *            the name of the page
	 * @param file
	 *            the <code>IFile</code> handed to the watchpoint control
	 */
	public NewWatchpointWizardPage(String pageName, IFile file) {
		super(pageName);
		setFile(file);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(Composite)
	 */
	public void createControl(Composite parent) {
		
		setWatchpointControl(new WatchpointControl(this, getFile()));
		final Control main = getWatchpointControl().createContents(parent);
		// The page starts incomplete. It becomes complete only when setErrorMessage(null) is
		// called, which is expected after the control validates its input.
		setPageComplete(false);
		setControl(main);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.dialogs.IDialogPage#setErrorMessage(java.lang.String)
	 */
	@Override
	public void setErrorMessage(String newMessage) {
		// Any error message makes the page incomplete, and clearing the message makes it complete,
		// so Finish follows validation.
		super.setErrorMessage(newMessage);
		setPageComplete(newMessage == null);
	}

	/** Performs the creation of the new condition watchpoint */
	public boolean performFinish() {
		// Any exception from doStore is swallowed and reported only as false.
		try {
			getWatchpointControl().doStore();

		} catch (Exception e) {
			return false;
		}
		return true;
	}
	
	private WatchpointControl getWatchpointControl() {
		return watchpointControl;
	}
	
	private void setWatchpointControl(WatchpointControl control) {
		this.watchpointControl = control;
	}
	
	
	private IFile getFile() {
		return file;
	}
	
	private void setFile(IFile file) {
		this.file = file;
	}




}
