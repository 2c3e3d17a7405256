/*
 * Supplies the text document for a script editor whose script lives in the parent editor's TDE
 * object rather than in a file. createDocument copies the TDE's script code into one shared
 * Document, and doSaveDocument copies the edited text back with setScriptCode. The storage from
 * the editor input is kept so that getType can derive the script type and createAnnotationModel
 * can attach resource markers. Editing is always allowed, and for file inputs the workspace is
 * asked whether they may be edited.
 */
package com.branerix.ln.studio.apps.ui.script;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.multipage.AbstractFourglEditor;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.operation.IRunnableContext;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.source.IAnnotationModel;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IStorageEditorInput;
import org.eclipse.ui.internal.editors.text.WorkspaceOperationRunner;
import org.eclipse.ui.texteditor.AbstractDocumentProvider;
import org.eclipse.ui.texteditor.ResourceMarkerAnnotationModel;

public class ScriptEditorTDEDocumentProvider extends AbstractDocumentProvider implements IScriptEditorDocumentProvider{

    private IStorage gfile = null;
    private AbstractFourglEditor parentEditor;
	/**
	 * One Document instance lives as long as the provider; each createDocument call replaces its
	 * text instead of making a new one, so getDocument always returns this same object.
	 */
	private IDocument document = new Document();
    
    public ScriptEditorTDEDocumentProvider(AbstractFourglEditor parentEditor){
		super();
		this.parentEditor = parentEditor;
	}
    
	@Override
	protected IDocument createDocument(Object element) throws CoreException {
		
		// Any failure, including an element that is not an IStorageEditorInput, is logged and
		// turns into a null document.
		try{
			// With no TDE there is nothing to show, so null is returned before the document text
			// or the stored file is touched.
			if(parentEditor.getTDE() == null)
				return null;
			String script = parentEditor.getTDE().getScriptCode();
			// A missing script becomes an empty document.
			if(script == null)
				script = "";
			document.set(script);

			IStorageEditorInput part = (IStorageEditorInput) element;
			setFile(part.getStorage());
			
			return document;
		}
		catch(Exception e){
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, 
					"com.branerix.ln.studio.apps.ui", 
					Status.OK, 
					"DocumentProvider: create document failed!",
					e) );
			return null;
		}
	}

    public int getType()
    {
        return FourglStudioFileExtensions.getLanguageScriptType(getFile());
    }
    
    @Override
    public IStorage getFile()
    {
        return gfile;
    }

    private void setFile(IStorage file)
    {
        gfile = file;
    }
    
    @Override
    public IDocument getDocument()
    {
    	return document;
    }

	@Override
	protected IAnnotationModel createAnnotationModel(Object element)
			throws CoreException {

        // This depends on createDocument having stored the storage first; only a workspace IFile
        // gets a marker-backed model, while other storages and null get none.
        if (getFile() instanceof IFile)
            return new ResourceMarkerAnnotationModel((IFile) getFile());
        else
            return null;
	}
	
    @Override
    protected void doSaveDocument(
			IProgressMonitor monitor, 
			Object element, 
			IDocument document,
			boolean overwrite) throws CoreException {

		// Saving only updates the TDE in memory; nothing is written to the storage here.
		parentEditor.getTDE().setScriptCode(document.get());  
    }

    private WorkspaceOperationRunner fOperationRunner;
	
	@Override
	protected IRunnableContext getOperationRunner(IProgressMonitor monitor) 
	{
		// The runner is made once and reused, and each call sets the caller's monitor on it.
		if( fOperationRunner == null ) 
		{
			fOperationRunner= new WorkspaceOperationRunner();
		}
		fOperationRunner.setProgressMonitor(monitor);
		return fOperationRunner;
	}

	
    public boolean isReadOnly(Object element)
    {
        return false;
    }
    
	public boolean isModifiable(Object element) {
		return true;
	}
	
    @Override
    protected void doValidateState(Object element, Object computationContext) throws CoreException {
		if (element instanceof IFileEditorInput) {
			IFileEditorInput input= (IFileEditorInput) element;
			AbstractDocumentProvider.ElementInfo info= getElementInfo(input);
			if (info != null) {
				IFile file= input.getFile();
				// The workspace's validateEdit verdict is stored as the element's status before
				// the superclass checks it.
				info.fStatus= file.getWorkspace().validateEdit(new IFile[] { file }, computationContext);
			}
		}
		super.doValidateState(element, computationContext);
	}		
}
