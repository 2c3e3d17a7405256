/*
 * Registers five BII editor actions in the editor's GEF action registry and puts them on toolbars
 * by id. Both toolbar methods find actions only by looking them up in the registry, so they depend
 * on buildActions having registered them first. The four hide and show toggles go on the main
 * toolbar after the inherited items. The sort action is added separately, through
 * contributeToToolBarSortActions.
 */
package com.branerix.ln.studio.intg.ui.bii.editor;

import com.branerix.ln.studio.intg.ui.bii.actions.SortMappingsAction;
import com.branerix.ln.studio.intg.ui.bii.actions.ToggleDescriptionsAction;
import com.branerix.ln.studio.intg.ui.bii.actions.ToggleHideAssociationsAction;
import com.branerix.ln.studio.intg.ui.bii.actions.ToggleHideUnusedColumnsAction;
import com.branerix.ln.studio.intg.ui.bii.actions.ToggleHideUnusedProceduresAction;
import com.branerix.ln.studio.intg.ui.core.editor.StudioActionBarContributor;

import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.ui.IWorkbenchPage;

/**
 * Contributes actions to the editor page's action bar.
 */
public class BIIActionBarContributor extends StudioActionBarContributor {

	/**
	 * Constructs and registers actions that belong to this contributor into the
	 * action registry.
	 */
	protected void buildActions() {

		// The inherited actions are registered first. Each action below is then stored under the
		// id its own class supplies, and that id is the key the toolbar methods look up.
		super.buildActions();
		final ActionRegistry actionRegistry = getActionRegistry();
		final IWorkbenchPage workbenchPage = getPage();

		IAction action = new ToggleHideUnusedColumnsAction(workbenchPage);
		actionRegistry.registerAction(action);

		action = new ToggleHideUnusedProceduresAction(workbenchPage);
		actionRegistry.registerAction(action);

		action = new ToggleHideAssociationsAction(workbenchPage);
		actionRegistry.registerAction(action);
		
		action = new ToggleDescriptionsAction(workbenchPage);
		actionRegistry.registerAction(action);
		
		action = new SortMappingsAction(workbenchPage);
        actionRegistry.registerAction(action);		
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.branerix.ln.studio.intg.ui.core.editor.StudioActionBarContributor#
	 * contributeToToolBar(IToolBarManager)
	 */
	public void contributeToToolBar(IToolBarManager toolBarManager) {

		super.contributeToToolBar(toolBarManager);
		final ActionRegistry actionRegistry = getActionRegistry();

		// These string ids must match the ids the action classes register with; the registry
		// returns null for an id it does not hold.
		final IAction hideColumnsAction = actionRegistry
				.getAction("toggleHideUnusedColumns");
		final IAction hideProceduresAction = actionRegistry
				.getAction("toggleHideUnusedProcedures");
		final IAction hideAssociationsAction = actionRegistry
				.getAction("toggleHideAssociations");
		final IAction showNlsAction = actionRegistry
				.getAction("bii.toggleTableDescriptions");

		// The toolbar order is not the registration order: a separator, then the associations,
		// columns and procedures toggles, another separator, and finally the descriptions toggle.
		toolBarManager.add(new Separator());
		toolBarManager.add(hideAssociationsAction);
		toolBarManager.add(hideColumnsAction);
		toolBarManager.add(hideProceduresAction);
		toolBarManager.add(new Separator());
		toolBarManager.add(showNlsAction);		

	}

	/**
	 * Adds the action registered as "sortMapping" to the given toolbar. contributeToToolBar leaves
	 * it out, so it appears only where this method is called.
	 */
	protected void contributeToToolBarSortActions(IToolBarManager toolBarManager) {
        
        final ActionRegistry actionRegistry = getActionRegistry();
        final IAction action = actionRegistry.getAction("sortMapping");
        toolBarManager.add(action);
	}
}
