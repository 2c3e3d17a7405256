/*
 * Registers two toggle actions, one hiding associations and one for descriptions, in the editor's
 * shared action registry, and places them on the toolbar after a separator. Both actions are built
 * from the workbench page.
 */
package com.branerix.ln.studio.intg.ui.table.editor;

import com.branerix.ln.studio.intg.ui.core.editor.StudioActionBarContributor;
import com.branerix.ln.studio.intg.ui.table.action.ToggleDescriptionsAction;
import com.branerix.ln.studio.intg.ui.table.action.ToggleHideAssociationsAction;

import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.ui.IWorkbenchPage;

/**
 * Class to control which actions are contributed to the toolbar.
 *
 */
public class TableActionBarContributor extends StudioActionBarContributor {
	
	@Override
	protected void buildActions() {
		// Calling the superclass first keeps its actions in the registry. These two are added to
		// the same registry that contributeToToolBar later reads by id.
		super.buildActions();
		ActionRegistry registry = getActionRegistry();
		IWorkbenchPage page = getPage();
		
		// hide associations toggle action
		IAction toggleHideAssociations = new ToggleHideAssociationsAction(page);
		registry.registerAction(toggleHideAssociations);
		
		// descriptions toggle action
		IAction toggleDescriptions = new ToggleDescriptionsAction(page);
		registry.registerAction(toggleDescriptions);
	}
	
	@Override
	public void contributeToToolBar(final IToolBarManager toolBarManager) {
		super.contributeToToolBar(toolBarManager);
		ActionRegistry registry = getActionRegistry();
		
		// Lookup is by id, so these strings must equal the ids the two toggle actions register
		// under.
		IAction toggleHideAssociations = registry.getAction("toggleHideTableAssociations");
        IAction toggleDescriptions = registry.getAction("table.toggleTableDescriptions");
        
        toolBarManager.add(new Separator());
        toolBarManager.add(toggleHideAssociations);
        toolBarManager.add(toggleDescriptions);
	}
	

}
