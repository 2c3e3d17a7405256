/*
 * Adds three view toggles to the BID editor on top of the base studio action bar. buildActions
 * creates them for the current page and puts them in the shared action registry.
 * contributeToToolBar later fetches them from that registry by id and places them after a
 * separator on the toolbar.
 */
package com.branerix.ln.studio.intg.ui.bid.editor;

import com.branerix.ln.studio.intg.ui.bid.actions.ToggleHideAssociationsAction;
import com.branerix.ln.studio.intg.ui.bid.actions.ToggleHideComponentAnchorsAction;
import com.branerix.ln.studio.intg.ui.bid.actions.ToggleHideUnusedAttributesAction;
import com.branerix.ln.studio.intg.ui.core.editor.StudioActionBarContributor;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.Separator;

/**
 * Contributor to the action bars of the BID editor
 * 
 */
public class BIDActionBarContributor extends StudioActionBarContributor {
	/**
	 * Creates actions and registers them.
	 */
	protected void buildActions() {
		// Registers the base studio actions before the BID toggles are added.
		super.buildActions();
		
		IAction action = new ToggleHideAssociationsAction(getPage());
		getActionRegistry().registerAction(action);

		action = new ToggleHideUnusedAttributesAction(getPage());
		getActionRegistry().registerAction(action);
		
		ToggleHideComponentAnchorsAction toggleAnchors = new ToggleHideComponentAnchorsAction(getPage());
		getActionRegistry().registerAction(toggleAnchors);
	}

	/**
	 * Contribute actions to the toolbar.
	 */
	public void contributeToToolBar(IToolBarManager toolBarManager) {
		super.contributeToToolBar(toolBarManager);
		
		// These ids must match the ids the toggle actions register under, and the lookups rely on
		// buildActions having already run for this registry.
		IAction ta = getActionRegistry().getAction("toggleHideBIDAssociations");
		IAction tu = getActionRegistry().getAction("toggleHideUnusedAttributes");
		IAction ac = getActionRegistry().getAction("toggleHideComponentAnchors");
		
		toolBarManager.add(new Separator());
		toolBarManager.add(ta);
		toolBarManager.add(tu);
		toolBarManager.add(ac);
	}
}
