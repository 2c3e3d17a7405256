/*
 * Represents one revision of a TDE as read-only storage. The parent supplies contents and path
 * from the TDE properties, and this class adds a description, the owning project and the workspace
 * file.
 */
package com.branerix.ln.studio.common.core.model.tde;

import com.branerix.ln.studio.common.core.ps.ProjectProperties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;

public class TDERevisionStorage extends TDEStorage {
	
	private String mDescription;
	private IProject mProject;
	private IFile mFile;
	
	/**
	 * @param file
	 *            the workspace file whose revision this is
	 */
	public TDERevisionStorage(ProjectProperties projectProperties,  TDEProperties tdeProps, String description, IProject project, IFile file) {
		super (projectProperties, tdeProps);
		
		mDescription = description;
		mProject = project;
		mFile = file;
	}
	
	
	public String getDescription() {
		return mDescription;
	}

	@Override
	public String getName() {
		// Replaces the parent's project-plus-TDE name with the revision description.
		return getDescription();
	}
	
	public IProject getProject() {
		return mProject;
	}

	/**
	 * @return the workspace file the revision belongs to
	 */
	public IFile getFile() {
		return mFile;
	}
	
	
}
