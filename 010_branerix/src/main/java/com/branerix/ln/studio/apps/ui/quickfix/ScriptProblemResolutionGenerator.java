package com.branerix.ln.studio.apps.ui.quickfix;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.ui.IMarkerResolution;
import org.eclipse.ui.IMarkerResolutionGenerator;

/**
 * Offers no quick fixes: getResolutions always returns an empty array, whatever the marker holds.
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
		// Reading the message changes nothing, and a CoreException from it is ignored, so the
		// result is the same either way.
		try
		{
			Object o = marker.getAttribute(IMarker.MESSAGE);
			if(o != null && o instanceof String)
			{
				// No resolutions are offered for script problems.
			}
		}
		catch(CoreException e)
		{
		}
		return new IMarkerResolution[0];
	}

}
