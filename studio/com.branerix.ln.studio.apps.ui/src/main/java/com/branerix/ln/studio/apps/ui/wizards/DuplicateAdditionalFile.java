/*
 * Prepares an additional-file component for duplication into the selected resource's project. The
 * constructor stores the component and resource, and isCreated later edits that stored component:
 * it clears its Version, sets versionID to the project's application base VRC and sets
 * include-content to "true". The resource must be set before isCreated runs, since its project
 * supplies the version.
 */
package com.branerix.ln.studio.apps.ui.wizards;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_AdditionalFile;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class DuplicateAdditionalFile implements IDuplicateComponent
{

	private DR_AdditionalFile tdeAdditionalFile;
	private IResource selectedResource;

	public DuplicateAdditionalFile(DR_AdditionalFile additionalFileTde,
			IResource resource)

	{
		setTdeAdditionalFile(additionalFileTde);
		setSelectedResource(resource);
	}

	/**
	 * Returns the stored component itself, changed in place rather than copied, so the caller's
	 * original object carries the new values.
	 */
	public TDEProperties isCreated()
	{
		try
		{
			DR_AdditionalFile newAdditionalFile = getTdeAdditionalFile();
			ProjectProperties projProp = ProjectProperties
					.instance(getSelectedResource().getProject());
			// Version is cleared and versionID replaced, so the result is tied to the target
			// project's release.
			newAdditionalFile.Version = null;
			String softwareApplicationRelease = projProp.getApplicationBaseVRC();
			newAdditionalFile.versionID = softwareApplicationRelease;
			newAdditionalFile.setIncludeContent("true");
			return newAdditionalFile;

		} catch (Exception e)
		{
			// Any exception is logged and turned into a null result, which callers must check for.
			FourglstudioUiPlugin.log(new Status(
					IStatus.ERROR,
					"com.branerix.ln.studio.apps.ui",
					IStatus.OK,
					"Duplicate AdditionalFile: "
							+ e.getMessage(), e));
			return null;
		}
	}

	/**
	 * @return the tdeAdditionalFile
	 */
	public DR_AdditionalFile getTdeAdditionalFile()
	{
		return tdeAdditionalFile;
	}

	/**
	 * @param tdeAdditionalFile
	 *            the tdeAdditionalFile to set
	 */
	public void setTdeAdditionalFile(DR_AdditionalFile tdeAdditionalFile)
	{
		this.tdeAdditionalFile = tdeAdditionalFile;
	}

	/**
	 * @return the selectedResource
	 */
	public IResource getSelectedResource()
	{
		return selectedResource;
	}

	/**
	 * @param selectedResource
	 *            the selectedResource to set
	 */
	public void setSelectedResource(IResource selectedResource)
	{
		this.selectedResource = selectedResource;
	}

}
