/*
 * Decides whether an already open editor is reused for a new input by comparing the files behind
 * both inputs. Inputs that are not file inputs, files in different projects, and a failure to read
 * the open editor's input all give no match.
 */
package com.branerix.ln.studio.apps.ui.multipage;

import org.eclipse.core.resources.IFile;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorMatchingStrategy;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PartInitException;

/**
 * Matches files of the same project whose names are equal or differ only by a "src" suffix.
 * Files ending in "dsrc" never match.
 */
public class EditorMatchingStrategy implements IEditorMatchingStrategy
{

	/**
	 * @see org.eclipse.ui.IEditorMatchingStrategy#matches(org.eclipse.ui.IEditorReference,
	 *      org.eclipse.ui.IEditorInput)
	 */
	@Override
	public boolean matches(IEditorReference editorRef, IEditorInput a_newInput)
	{
		try
		{
			IEditorInput l_currentEditorInput = editorRef.getEditorInput();

			if (!(l_currentEditorInput instanceof IFileEditorInput) || !(a_newInput instanceof IFileEditorInput))
			{
				return false;
			}

			IFile l_editorFile = ((IFileEditorInput) l_currentEditorInput).getFile();
			IFile l_newFile = ((IFileEditorInput) a_newInput).getFile();

			if (l_editorFile.getProject() != l_newFile.getProject())
			{
				return false;
			}

			String editorName = l_editorFile.getName();
			String newName = l_newFile.getName();

			// This check comes before the name tests, so two files both named "xdsrc" still do not
			// match.
			if (editorName.endsWith("dsrc") || newName.endsWith("dsrc"))
			{
				return false;
			}

			if (editorName.equals(newName))
			{
				return true;
			}

			// For example, an open "abcsrc" matches a requested "abc"; the next test covers the
			// reverse case.
			if (editorName.equals(newName + "src"))
			{
				return true;
			}

			if (newName.equals(editorName + "src"))
			{
				return true;
			}

			return false;
		} catch (PartInitException e)
		{
			return false;
		}
	}
}
