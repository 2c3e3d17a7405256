/*
 * Loads a component's TDE properties from the configuration management store of the project that
 * owns a given resource. The constructor records type, name and resource; getComponentTDE then
 * creates a CM component for that project and copies the named component into memory. It returns
 * null on any failure. Error logging is on by default and can be switched off with disableLogError
 * before the call.
 */
package com.branerix.ln.studio.apps.core.validation;

import com.branerix.ln.studio.apps.core.FourglstudioCorePlugin;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMComponent;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Retrieves the TDE properties of a component through the CM provider.
 */
public class GetComponentData {

	private String m_componentType = null;
	private String m_componentName = null;
	private String m_erpPackage = null;
	private IResource m_resource = null;
	/**
	 * When false, a failed load returns null silently instead of writing an error status to the
	 * plugin log.
	 */
	private boolean mLogError = true;

	public GetComponentData(String componentType, String componentName, IResource r) {
		setComponentType(componentType);
		setComponentName(componentName);
		// The ERP package starts out as the component name and only differs if setErpPackage is
		// called later.
		setErpPackage(componentName);
		setResource(r);
	}

	public TDEProperties getComponentTDE() {
		TDEProperties tdeProperties = null;
		// The resource must be set before this call, since its project selects the CM store.
		ICMComponent cmComponent = CMFactory.createCMComponent(getResource().getProject());
		try {
			tdeProperties = cmComponent.copyToMemory(m_componentName, m_componentType, true);
		} catch (Exception e) {
			if(mLogError){
				IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.internal.ui", 4,
						"Unable to retrieve TDE properties for " + m_componentType + ":" + m_componentName, e);
				FourglstudioCorePlugin.log(status);
			}
		}
		return tdeProperties;
	}

	public void setComponentName(String tableCode) {
		this.m_componentName = tableCode;
	}

	public IResource getResource() {
		return m_resource;
	}

	public void setResource(IResource m_resource) {
		this.m_resource = m_resource;
	}

	public void setComponentType(String a_componentType) {
		this.m_componentType = a_componentType;
	}

	public void disableLogError() {
		mLogError = false;
	}

	public String getErpPackage() {
		return m_erpPackage;
	}

	public void setErpPackage(String erpPackage) {
		m_erpPackage = erpPackage;
	}
}
