package com.branerix.ln.studio.intg.ui.core.editor;

import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.actions.ToggleAlphabeticSortAction;

import org.eclipse.gef.editparts.ZoomManager;
import org.eclipse.gef.ui.actions.ActionBarContributor;
import org.eclipse.gef.ui.actions.DeleteRetargetAction;
import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.gef.ui.actions.RedoRetargetAction;
import org.eclipse.gef.ui.actions.UndoRetargetAction;
import org.eclipse.gef.ui.actions.ZoomComboContributionItem;
import org.eclipse.gef.ui.actions.ZoomInRetargetAction;
import org.eclipse.gef.ui.actions.ZoomOutRetargetAction;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;

/**
 * Class used for contributions to the menu bar,the toolbar and the status line
 * of the studio editor
 */
public class StudioActionBarContributor extends ActionBarContributor
{

  /**
   * Builds the retarget actions and registers the alphabetic sort toggle.
   */
  protected void buildActions()
  {
    // The retarget actions are registered here so that contributeToMenu can look up the zoom
    // actions by their GEF ids.
    addRetargetAction(new UndoRetargetAction());
    addRetargetAction(new RedoRetargetAction());
    addRetargetAction(new DeleteRetargetAction());
    addRetargetAction(new ZoomInRetargetAction());
    addRetargetAction(new ZoomOutRetargetAction());

    IAction toggleAlphabeticSort =
        new ToggleAlphabeticSortAction(getPage());
    // contributeToToolBar fetches this action by the id "toggleAlphabeticSort", so the action's id
    // must be exactly that string.
    getActionRegistry().registerAction(toggleAlphabeticSort);
  }

  /**
   * No global action keys are declared.
   */
  protected void declareGlobalActionKeys()
  {
  }

  /**
   * Runs the code to contribute to the main menu bar. Contributors are allowed
   * to either add to one of the default Workbench menu items (File, Edit,etc.)
   * or create new ones.
   * 
   * @param menuManager
   *          The menu manager for the view.
   */
  public void contributeToMenu(IMenuManager menuManager)
  {
    // create 'View' menu
    MenuManager viewMenu = new MenuManager(
        IStudioUIPlugin.getString("BaseGEFEditorWithFlyoutPalette.ViewMenuLabel")); //$NON-NLS-1$

    // view -> zoom_in
    viewMenu.add(getAction(GEFActionConstants.ZOOM_IN));
    // view -> zoom_out
    viewMenu.add(getAction(GEFActionConstants.ZOOM_OUT));

    // insert after the Edit Bar
    menuManager.insertAfter("edit", viewMenu); //$NON-NLS-1$
  }

  /**
   * Override method to add sort actions to the toolbar. Add your sort types to
   * this group.
   * @param toolBar
   */
  protected void contributeToToolBarSortActions(IToolBarManager toolBar)
  {
    // Override method to add sort actions.
  }

  /**
   * Runs code to contribute to the toolbar.
   */
  public void contributeToToolBar(IToolBarManager toolBar)
  {
    // Fit-to-page choices offered in the zoom combo.
    String[] zoomStrings =
        new String[]
        {ZoomManager.FIT_ALL, ZoomManager.FIT_HEIGHT, ZoomManager.FIT_WIDTH};

    toolBar.add(new ZoomComboContributionItem(getPage(), zoomStrings));
    toolBar.update(false);
    toolBar.add(new Separator());
    toolBar.add(getActionRegistry()
        .getAction("toggleAlphabeticSort")); //$NON-NLS-1$

    // Subclass sort actions land after the separator, next to the alphabetic toggle.
    contributeToToolBarSortActions(toolBar);
  }

}
