/*
 * A module that can also hold modules; the two supports methods report, from the type, which kinds
 * of module it accepts.
 */
package com.branerix.ln.studio.common.core.cm.model;

import java.util.List;

/**
 * IComponentType simply represents component type level.
 */
public interface IComponentType extends IModule {

	public boolean supportsModules();
	public boolean supportsDynamicModules();
	
	public void addModule(IModule module);
	public List<?> getModules();
	public void removeModules();
}
