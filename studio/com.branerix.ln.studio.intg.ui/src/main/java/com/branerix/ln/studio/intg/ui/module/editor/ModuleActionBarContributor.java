/*
 * Adds a toggle-descriptions action to the module editor's action bars. buildActions creates the
 * action and registers it in the action registry. contributeToToolBar later fetches it by id and
 * places it on the toolbar after a separator.
 */
package com.branerix.ln.studio.intg.ui.module.editor;

import com.branerix.ln.studio.intg.ui.core.editor.StudioActionBarContributor;
import com.branerix.ln.studio.intg.ui.module.actions.ToggleDescriptionsAction;

import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.ui.IWorkbenchPage;

public class ModuleActionBarContributor extends StudioActionBarContributor {

	@Override
	protected void buildActions() {
		super.buildActions();
		ActionRegistry actionRegistry = getActionRegistry();
		IWorkbenchPage workbenchPage = getPage();

		IAction toggleDescriptions = new ToggleDescriptionsAction(workbenchPage);
		actionRegistry.registerAction(toggleDescriptions);
	}

	@Override
	public void contributeToToolBar(IToolBarManager toolBarManager) {
		super.contributeToToolBar(toolBarManager);
		ActionRegistry actionRegistry = getActionRegistry();

		// This lookup relies on buildActions having run first, and on this string matching the id
		// under which the action registered.
		IAction toggleDescriptions = actionRegistry.getAction("module.toggleTableDescriptions");

		toolBarManager.add(new Separator());
		toolBarManager.add(toggleDescriptions);
	}

}
