package com.branerix.ln.studio.apps.ui.script;

import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.ui.script.Configuration;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.resources.ResourceAttributes;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.texteditor.IDocumentProvider;

/**
 * For editing Scripts which are clean source.
 */
public class CleanSourceScriptEditor extends ScriptEditor
{

	/**
	 * Uses its own document provider rather than a parent editor. The workbench listener
	 * registered here is removed again in dispose.
	 */
	public CleanSourceScriptEditor()
	{
		super(new ScriptEditorDocumentProvider());
		PlatformUI.getWorkbench().addWorkbenchListener(removeScriptEditor);
	}

	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException
	{
		// The viewer configuration has to be set before the part control is created, which happens
		// after init.
		super.init(site, input);
		setSourceViewerConfiguration(new Configuration(this));
	}

	/**
	 * Returns 0 when there is no file or when looking up the type throws.
	 */
	private int getTypeOfCleanSource(IStorage sourceFile)
	{
		try
		{
			if(sourceFile == null)
				return 0;

			return FourglStudioFileExtensions.getLanguageScriptType(sourceFile);
		}
		catch(Exception e)
		{
			return 0;
		}
	}

	/**
	 * Function to get the properties file associated with the given clean source file
	 * @param file the file for which the properties file is needed
	 * @return the properties file associated with the given clean source file
	 */
	public static IFile getPropertiesFile(IFile file)
	{
		// Returns the first sibling with the same base name whose extension is not clnsrc. For
		// "abc.clnsrc", a sibling "abc.txt" would be returned. When several siblings qualify, the
		// member order decides. Any exception while scanning gives null.
		final String CLEAN_SOURCE_EXT = "clnsrc";
		try
		{
			if(file != null)
			{
				String baseFileName = getBaseFileName(file);
				IContainer container = file.getParent();
				IResource[] resources = container.members();
				for(IResource resource : resources)
				{
					if(resource instanceof IFile)
					{
						String baseResourceName = getBaseFileName((IFile) resource);
						if(baseFileName.equals(baseResourceName) && !resource.getFileExtension().equalsIgnoreCase(CLEAN_SOURCE_EXT))
						{
							return (IFile) resource;
						}
					}
				}
				return null;
			}
			else
				return null;
		}
		catch(Exception e)
		{
			return null;
		}
	}

	/**
	 * Strips the extension and its dot, e.g. "abc.clnsrc" becomes "abc" (10 - 6 - 1 = 3
	 * characters). A name without an extension gives null.
	 */
	private static String getBaseFileName(IResource file)
	{
		String baseFileName = null;
		if(file != null && file instanceof IFile)
		{
			String ext = file.getFileExtension();
			String fileName = file.getName();
			if(ext != null)
			{
				baseFileName = fileName.substring(0, fileName.length() - ext.length() - 1);
			}
		}
		return baseFileName;
	}

	/**
	 * The clean source file is temporary. It is made writable first so the forced delete can
	 * remove it. super.dispose runs even when a step fails.
	 */
	@Override
	public void dispose()
	{
		// Make the clean source file writable and delete it.
		try
		{
			PlatformUI.getWorkbench().removeWorkbenchListener(removeScriptEditor);
			IDocumentProvider provider = super.getDocumentProvider();
			IFile file = (IFile) ((ScriptEditorDocumentProvider) provider).getFile();
			ResourceAttributes fileAttributes = file.getResourceAttributes();
			fileAttributes.setReadOnly(false);
			file.setResourceAttributes(fileAttributes);
			file.delete(true, null);
		}
		catch(Exception e)
		{
			// The clean source file stays; the editor is disposed all the same.
		}
		finally
		{
			super.dispose();
		}
	}

	@Override
	public int getTypeOfSource()
	{
		return getTypeOfCleanSource(this.getFile());
	}
}
