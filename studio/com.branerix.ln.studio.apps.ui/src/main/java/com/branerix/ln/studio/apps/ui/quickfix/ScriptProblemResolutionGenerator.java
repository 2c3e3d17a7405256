package com.branerix.ln.studio.apps.ui.quickfix;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.ui.IMarkerResolution;
import org.eclipse.ui.IMarkerResolutionGenerator;

/**
 * Generator for quick fixes on script problems. A function not found in the connected libraries gets
 * a resolution to add it as an internal function and one to link a library.
 */
public class ScriptProblemResolutionGenerator implements IMarkerResolutionGenerator
{
	public ScriptProblemResolutionGenerator()
	{
		super();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IMarkerResolutionGenerator#getResolutions(org.eclipse.core.resources.IMarker)
	 */
	public IMarkerResolution[] getResolutions(IMarker marker)
	{
		try
		{
			Object o = marker.getAttribute(IMarker.MESSAGE);
			if(o != null && o instanceof String && ((String) o).contains("was not found in connected libraries"))
			{
				return new IMarkerResolution[] { new AddInternalFunctionResolution("Add internal function"),
						new LinkLibraryResolution("Link library") };
			}
		}
		catch(CoreException e)
		{
		}
		return new IMarkerResolution[0];
	}

}
