/*
 * Reads the CM repository: the package and module tree, component types, modules and components,
 * whether a component exists, and its description. It also offers browse, keyword search, list and
 * modified-component queries, and links to the component interface and application server.
 */
package com.branerix.ln.studio.common.core.cm.provider;

import com.branerix.ln.studio.common.core.cm.CMComponentProperties;
import com.branerix.ln.studio.common.core.cm.model.IApplicationServer;
import com.branerix.ln.studio.common.core.cm.model.IComponentType;
import com.branerix.ln.studio.common.core.cm.model.IContainer;
import com.branerix.ln.studio.common.core.cm.model.IModule;
import com.branerix.ln.studio.common.core.cm.model.IPackage;
import com.branerix.ln.studio.common.core.cm.proxies.CmBrowseComponents;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import java.util.List;

public interface ICMStore {

	public List<IContainer> getPackagesAndModules(boolean a_includeAllPackages) throws Exception;

	public List<?> getComponentTypes(IPackage a_package) throws Exception;

	public List<?> getModules(IComponentType a_componentType) throws Exception;

	public List<?> getComponents(IModule a_module) throws Exception;

	public ICMComponent getCMComponent();

	public IApplicationServer getApplicationServer();

	public boolean exists(FourglStudioFileExtensions.ComponentFileType componentFileType, String name, boolean includeExpired);

	public abstract String getComponentDescription(FourglStudioFileExtensions.ComponentFileType componentFileType, String name);

	/**
	 * Returns a CmBrowseComponents proxy, not results. Here the package comes before the type, the
	 * reverse of the CmBrowseComponents constructor. The browseAction value picks the key
	 * comparison built in setDefaultSelectionAndFilter; for example 5 means equality with the
	 * pattern.
	 */
	public CmBrowseComponents browseComponents(String erpPackage, String sType , String sSearchPattern, int browseAction)
			throws Exception ;

	/**
	 * Search takes a keyword and list does not; both cap the number of results with
	 * maxNoOfObjects.
	 */
	public CMComponentProperties[] searchComponents(FourglStudioFileExtensions.ComponentFileType type, String erpPackage, String keyword, int maxNoOfObjects,
			boolean includeUnrestrictedComponent);

	public CMComponentProperties[] listComponents(FourglStudioFileExtensions.ComponentFileType type, String erpPackage, int maxNoOfObjects,
			boolean includeUnrestrictedComponent);

	public CMComponentProperties[] getModifiedComponents(String maxDateString, String user);

}
