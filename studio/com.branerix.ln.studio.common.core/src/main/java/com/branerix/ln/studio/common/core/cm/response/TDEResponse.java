/*
 * Wraps a TDEProperties object built by TDEFactory, either from a whole response message or from a
 * single DOM element. It forwards workspace creation, saving and the read-only flag to that
 * object.
 */
package com.branerix.ln.studio.common.core.cm.response;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.TDEPropertiesFile;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.w3c.dom.Element;

public class TDEResponse {

	private TDEProperties m_properties = null;

	public TDEResponse(final ResponseMessage tdeResponse) throws CoreException {
		// Properties are built only when the message and its data area document are present;
		// otherwise m_properties stays null and getTDEProperties returns null.
		if (tdeResponse != null && tdeResponse.getDataAreaContentsAsDocument() != null) {
			final TDEFactory factory = new TDEFactory();
			m_properties = factory.getTDEProperties(tdeResponse);
		}
	}
	
	public TDEResponse(final Element eComponent) throws CoreException {
		final TDEFactory factory = new TDEFactory();
		m_properties = factory.getTDEProperties(eComponent);
	}

	/**
	 * Create the Component in the workspace for this Response.
	 */
	public IResource createInWorkSpace(final IProject project) throws CoreException {
		return m_properties.createInWorkSpace(project);
	}
	
	public void save(final IFile file) throws CoreException {
		// A null file is ignored; otherwise the properties are bound to a new TDEPropertiesFile
		// for that file before refresh is called.
		if (file != null) {
			final TDEPropertiesFile tdeFile = new TDEPropertiesFile(file);
			m_properties.setTDEPropertiesFile(tdeFile);
			m_properties.refresh();
		}
	}
	
	public void setReadOnly(final boolean isReadOnly) {
		m_properties.setReadOnly(isReadOnly);
	}
	
	public TDEProperties getTDEProperties() {
		return m_properties;
	}

}
