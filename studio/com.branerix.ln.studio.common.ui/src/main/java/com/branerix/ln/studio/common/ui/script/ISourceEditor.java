package com.branerix.ln.studio.common.ui.script;

import com.branerix.ln.studio.common.core.ast.model.ParserASTModel;
import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.core.scanner.ContentBasedScanner;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextHover;
import org.eclipse.jface.text.source.projection.ProjectionAnnotationModel;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.w3c.dom.Document;

/**
 * Offers the minimal interface on the sourceEditor-component.
 *
 */
@SuppressWarnings("restriction")
public interface ISourceEditor 
{    		
	/**
	 * This is the associated {@link IEditorPart} of this editor.
	 * 
	 * @return the {@link IEditorPart} associated with this editor.
	 */
	IEditorPart getEditorPart();

	/**
	 * The underlying document associated with this editor.
	 * 
	 * @return the IDocument the editor works with.
	 */
	IDocument getDocument();

	/**
	 * Gets the file for this editor.
	 *
	 * @return the current file.
	 */
	IStorage getFile();

	/**
	 * The project this editor belongs to.
	 * 
	 * @return the project of this editor.
	 */
	IProject getProject();

	/**
	 * The ISelectionProvider for the editor itself.
	 * 
	 * @return the ISelectionProvider associated with this editor.
	 */
	ISelectionProvider getSelectionProvider();
	
	ParserASTModel getASTModel();
	
	String getSourceID();
	
	/**
	 * Can fail with a CoreException, which callers must handle.
	 */
	Document executeAddComments() throws CoreException;
	
	ContentBasedScanner getContentBasedScanner();	
	
	/**
	 * The SWT display the editor's widgets belong to, for running work on its UI thread.
	 */
	Display getDisplay();
	
	RelatedComponents getRelatedComponents();
	
	/**
	 * The projection model holds the editor's folding annotations.
	 */
	ProjectionAnnotationModel getProjectionAnnotiationModel();
	
	ITextHover getTextHover();
	
	/**
	 * Offset and length are character positions in the document returned by getDocument().
	 */
	void selectAndReveal(int offset, int length);
}
