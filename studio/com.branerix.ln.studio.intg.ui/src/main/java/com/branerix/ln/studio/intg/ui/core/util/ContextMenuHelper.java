package com.branerix.ln.studio.intg.ui.core.util;

import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.ui.actions.ActionFactory;

/**
 * Helper class for the Studio context menus.
 */
public class ContextMenuHelper {

    /**
     * Action ids for each menu group. They are filled once in the static block and shared by every
     * helper instance.
     */
    private static List<String> generalUndo 	= new ArrayList<String>(); // generalUndo (undo & redo)
    private static List<String> generalEdit 	= new ArrayList<String>(); // generalEdit (edit actions)
    private static List<String> generalRest 	= new ArrayList<String>(); // generalRest of actions (properties,....)
    /**
     * Maps a group id to its action ids. As a HashMap it visits groups in no fixed order, but ids
     * within one group keep their list order.
     */
    private static Map<String, List<String> > generalActions = new HashMap<String, List<String>>();
    
    static {
    	// setup general actions for context menu    
        generalUndo.add(ActionFactory.UNDO.getId());
    	generalUndo.add(ActionFactory.REDO.getId());
    	
    	generalEdit.add(ActionFactory.DELETE.getId());
    	generalEdit.add("org.eclipse.gef.direct_edit");

    	generalRest.add("com.branerix.ln.studio.intg.ui.core.Documentation");
    	generalRest.add("com.branerix.ln.studio.intg.ui.core.StudioProperties");

    	generalActions.put(GEFActionConstants.GROUP_UNDO,   generalUndo);
        generalActions.put(GEFActionConstants.GROUP_EDIT,   generalEdit);
        generalActions.put(GEFActionConstants.GROUP_REST,   generalRest);
    }

    
    private ActionRegistry    registry;

    
    /**
     * Creates a new ContextMenuHelper which will use the given
     * {@link ActionRegistry} when filling the context menu.
     * 
     * @param registry
     *            the action registry for the editor
     */
    public ContextMenuHelper(ActionRegistry registry) {
    	this.registry = registry;
    }
    
    /**
     * Update menu with the general items and the refactor submenu
     * @param menu
     */
    public void appendGeneralActions(IMenuManager menu) {
   	    // General actions go in first, so the refactor submenu lands in GROUP_EDIT after Delete
   	    // and direct edit.
   	    appendActions(generalActions, menu);
   	    appendRefactorMenu(menu);
    }
    
    /**
     * Update menu items with given map of group to action ids
     * @param actionMap
     * @param menu
     */
    public void appendActions(Map<String, List<String>> actionMap, IMenuManager menu) {
		// get actions from the map
    	Iterator<Entry<String, List<String> > > iter = actionMap.entrySet().iterator();
    	while(iter.hasNext()) {
    		Entry<String, List<String>> entry = iter.next();
    		for(Iterator<String> iterator = entry.getValue().iterator(); iterator.hasNext();) {
    			String actionId = iterator.next();
    			// Ids with no registered action are skipped without notice.
    			appendTo(actionId, entry.getKey(), menu);
            }
    	}
    	
    }

    
    private void appendRefactorMenu(IMenuManager menu) {
		// The submenu is enabled only while at least one contained action is enabled, so an empty
		// submenu shows greyed out.
		final IMenuManager refactorMenu = new MenuManager(IStudioUIPlugin.getString("Editor.RefactorContextMenuName")) {
			public boolean isEnabled() {
				IContributionItem[] items = getItems();
				for (int i = 0; i < items.length; i++) {
					IContributionItem item = items[i];
					if (item instanceof ActionContributionItem
						&& ((ActionContributionItem) item).getAction().isEnabled()) {
						return true;
					}
				}
				return false;
			}
		};
		// The submenu is added before it is filled, and it holds only those refactor actions the
		// registry knows.
		menu.appendToGroup(GEFActionConstants.GROUP_EDIT, refactorMenu);
		appendTo("com.branerix.ln.studio.intg.ui.core.RefactorDelete", null, refactorMenu);
		appendTo("com.branerix.ln.studio.intg.ui.core.RefactorDeleteUnusedAttributes", null, refactorMenu);
    }

    
    
    /**
     * Appends the registered action to the named group, or to the end of the menu when group is
     * null. For an unregistered id the menu is unchanged and null is returned.
     */
    private IAction appendTo(String actionId, String group, IMenuManager menu) {
    	IAction action = registry.getAction(actionId);
		if (action != null) {
			if (group != null) {
				menu.appendToGroup(group, action);
			} else {
				menu.add(action);
			}
		}
		return action;
	}
    
}
