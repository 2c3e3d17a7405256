/*
 * Extends the file document provider so that the most recently created document and the storage it
 * came from can be read back through IScriptEditorDocumentProvider. The script type is derived
 * from that same storage.
 */
package com.branerix.ln.studio.apps.ui.script;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.text.IDocument;
import org.eclipse.ui.IStorageEditorInput;
import org.eclipse.ui.editors.text.FileDocumentProvider;

/**
 * Subclass created because we need to save the file object apart from the documentProvider.
 * See FileDocumentProvider for default documentProvider.
 */
public class ScriptEditorDocumentProvider extends FileDocumentProvider implements IScriptEditorDocumentProvider
{

	/**
	 * Set only when a document is created, so it is null until then, and getType passes that null
	 * on.
	 */
	private IStorage gfile;
	private IDocument document;

	protected IDocument createDocument(Object element) throws CoreException
	{
		try
		{
			// The document is kept in a field so getDocument can return it without the element.
			document = super.createDocument(element);

			if(document != null)
			{
				// A non-storage input throws ClassCastException. The catch below logs it and
				// returns null, as it does for any CoreException raised by the superclass.
				IStorageEditorInput storageInput = (IStorageEditorInput) element;
				setFile(storageInput.getStorage());
			}
			return document;
		}
		catch(Exception e)
		{
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, "DocumentProvider: create document failt!", e)); //$NON-NLS-1$ //$NON-NLS-2$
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
		return this.gfile;
	}

	/**
	 * @param file The file to set.
	 */
	private void setFile(IStorage file)
	{
		this.gfile = file;
	}

	@Override
	public IDocument getDocument()
	{
		return document;
	}
}
