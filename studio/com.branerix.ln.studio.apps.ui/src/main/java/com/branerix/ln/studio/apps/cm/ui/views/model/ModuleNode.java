/*
 * Module container whose components load through the phantom mechanism inherited from
 * ComponentContainerNode.
 */
package com.branerix.ln.studio.apps.cm.ui.views.model;

import com.branerix.ln.studio.common.core.cm.model.IModule;

public class ModuleNode extends ComponentContainerNode {

	public ModuleNode(IModule module) {
		super(module.getName(), module.getDescription(), module);
	}
	
	public IModule getModule() {
		return super.getComponentContainer();
	}

}
