package com.branerix.ln.studio.common.core.model.tde;

import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.PlatformObject;

/**
 * TDEStorage based on the IStorage interface.
 * Exposes a TDE as read-only storage, together with a reference to the properties
 * of the associated project.
 */
public class TDEStorage extends PlatformObject implements IStorage {

	private TDEProperties tdeProperties;
	private ProjectProperties projectProperties;
	
	public TDEStorage(ProjectProperties projectProperties, TDEProperties tdeProps) {
		super ();
		
		this.tdeProperties = tdeProps;
		this.projectProperties = projectProperties;
	}
	
	/**
	 * Each call builds a new stream from the TDE text, so every caller reads it from the start.
	 */
	@Override
	public InputStream getContents() throws CoreException {
		
		try {
			// Hard coded utf8...
			return new ByteArrayInputStream(tdeProperties.getTDEAsString(null).getBytes("UTF-8"));
			
		} catch (UnsupportedEncodingException e) {
			/* not possible */
		}
		
		// fallback: platform default encoding
		return new ByteArrayInputStream(tdeProperties.getTDEAsString(null).getBytes());
	}

	@Override
	public IPath getFullPath() {
        // The path is only the TDE name plus the extension for its component type. For example,
        // name abc with extension ext gives abc.ext, with no project folder.
        String extension = FourglStudioFileExtensions.ComponentFileType.getExtensionFromType(tdeProperties.type);
        return new Path(tdeProperties.getName() + "." + extension);
	}

	@Override
	public String getName() {
		// Project P and TDE T give "P - T". Subclasses may show another name instead.
		return this.projectProperties.getProjectName() + " - " + this.tdeProperties.getName();
	}

	@Override
	public boolean isReadOnly() {
		return true;
	}

	/**
	 * @return the tdeProperties
	 */
	public TDEProperties getTdeProperties() {
		return tdeProperties;
	}

	/**
	 * @return the projectProperties
	 */
	public ProjectProperties getProjectProperties() {
		return projectProperties;
	}

	
}
