package com.branerix.ln.studio.apps.ui.views;

import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * Filters all non-component files, so they are not shown in the Task explorer.
 */
public class TaskExplorerFilter extends ViewerFilter
{
    @Override
    public boolean select(Viewer viewer, Object parentElement, Object element)
    {
        // Only files are filtered. Folders and projects are always shown.
        if (element instanceof IFile)
        {
            IFile file = (IFile) element;
            try
            {
                // Files outside studio projects are shown unchanged. Inside them, only supported
                // component file types pass.
                if (!file.getProject().hasNature("com.branerix.ln.studio.apps.core.fourglStudio")) //$NON-NLS-1$
                {
                    return true;
                }
                return FourglStudioFileExtensions.ComponentFileType.isSupportedFile((IFile) element);
            }
            catch (CoreException e)
            {
                // the nature cannot be determined; show the file
            }
        }
        // Reached for non-files and when the nature lookup fails, and in both cases the element is
        // shown.
        return true;
    }
}
