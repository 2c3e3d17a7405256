package com.branerix.ln.studio.common.core.model.tde;

import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Base class for a TDE file that is backed by an IStorage.
 * 
 *
 */
public abstract class TDEFile {
	private IStorage file = null;
	
	
	/**
	 * A null storage is rejected here with CoreException, but setFile does no such check.
	 */
	public TDEFile(IStorage file) throws CoreException {
		if (file != null) {
			this.file = file;
		} else {
					
			IStatus stat = new Status(IStatus.ERROR,"com.branerix.ln.studio.common.core", IStatus.OK, "File is null", null);
			throw new CoreException(stat);
		}
	}
	
	/**
	 * Sets the file.
	 * @param file the IStorage
	 */
	public void setFile(IStorage file) {
		this.file = file;
	}
	
	/**
	 * Gets the IStorage of the TDE.
	 * 
	 * @return IStorage class
	 */
	public IStorage getFile() {
		return this.file;
	}
	
}
