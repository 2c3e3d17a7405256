package com.branerix.ln.studio.apps.ui.script;

import org.eclipse.core.resources.IStorage;
import org.eclipse.jface.text.IDocument;

/**
 * Lets callers reach a script editor's document and its backing storage.
 */
public interface IScriptEditorDocumentProvider 
{
	/**
	 * Returns document of the script editor
	 * @return document of the script editor
	 */
	public abstract IDocument getDocument();

	/**
	 * Returns file of the script editor
	 * @return file of the script editor
	 */
	public abstract IStorage getFile();
}
