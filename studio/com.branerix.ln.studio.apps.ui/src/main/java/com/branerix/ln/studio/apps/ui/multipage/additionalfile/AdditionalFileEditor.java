package com.branerix.ln.studio.apps.ui.multipage.additionalfile;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.multipage.AbstractFourglEditor;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_AdditionalFile;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Status;

/**
 * Editor for an additional file.
 */
public class AdditionalFileEditor extends AbstractFourglEditor {
	
	static final String CLASS_NAME = "AdditionalFileEditor";
	
	static final String PAGE_ID_FUN = "General";
	static final String PAGE_DESC_FUN = "O&verview";
	
	// a reference to the Overview page to be used by another page
	private AdditionalFileOverview m_pageAddFile;
	
	/**
	 * the constructor..
	 */
	public AdditionalFileEditor() {
		super( "com.branerix.ln.studio.apps.help.AdditionalFileEditor" );
	}
	
	/**
	 * This method is from the super class.
	 */
	@Override
	protected void addPages() {
		try {
			// When checkSourceAndSetPage returns true, this method adds neither the overview page
			// nor the TDE page.
			if( checkSourceAndSetPage() ) {
				return;
			}
			
			// The page is kept in a field because doSave asks it whether an external editor was
			// launched and has it copy the file.
			m_pageAddFile = new AdditionalFileOverview( this, PAGE_ID_FUN, PAGE_DESC_FUN);
			addPage( m_pageAddFile );
			
			addTDEPage();
			validateTDE();
		} catch( CoreException e ) {
			// A CoreException is logged, not rethrown, so the editor opens with whatever pages
			// were added before the failure.
			FourglstudioUiPlugin.log(new Status( Status.ERROR, "com.branerix.ln.studio.apps.ui", 0, CLASS_NAME + ": " + e.getMessage(), e ) );
		}
	}
	
	/**
	 * Save data in widgets. The method is already implemented by the super class.
	 */
	@Override
	public void doSave(IProgressMonitor monitor) {
		
		DR_AdditionalFile tdeAdditionalFile = (DR_AdditionalFile)getTDE();
		
		// if the file was opened in an external editor by the AdditionalFileOverview page,
		// take the file content from the attachment path
		if( 	m_pageAddFile.isExternalEditorLaunched() ) { 
			// The file content is set from the attachment path, keyed by project name and TDE
			// name, before super.doSave, so the saved TDE carries the external edits.
			tdeAdditionalFile.setFileContentByFile( FourglstudioUiPlugin.getAdditionalFileAttachmentPath(tdeAdditionalFile.getTDEPropertiesFile().getProject().getName(), tdeAdditionalFile.name) );
		}
		
		// Copies the new file to back-end path
		m_pageAddFile.fileToBeSaved();
		// The superclass save runs last, after the content is set and the file is copied.
		super.doSave(monitor);
	}
}
