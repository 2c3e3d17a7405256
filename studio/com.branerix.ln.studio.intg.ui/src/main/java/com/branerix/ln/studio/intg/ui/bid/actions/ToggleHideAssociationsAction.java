package com.branerix.ln.studio.intg.ui.bid.actions;

import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bid.editor.BIDEditor;
import com.branerix.ln.studio.intg.ui.core.actions.ToolbarToggleAction;
import com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IWorkbenchPage;

/**
 * An action to toggle the visibility of associations in the BID Editor.
 */
public class ToggleHideAssociationsAction extends ToolbarToggleAction {

  /**
   * The id of ths ToggleAction.
   */
  public static final String TOGGLE_HIDE_BID_ASSOCIATIONS = "toggleHideBIDAssociations";

  /**
   * Creates a new instance of this Action.
   *
   * @param page The page associated with this action.
   */
  public ToggleHideAssociationsAction(IWorkbenchPage page) {
    // Tied to BIDEditor; getToggleState and setToggleState cast the active editor to that class.
    super(page, BIDEditor.class);
  }

  @Override
  protected String getActiveTooltip() {
    return IStudioUIPlugin.getString("ToggleHideAssociationsAction.tooltip2"); //$NON-NLS-1$
  }

  @Override
  protected String getInactiveTooltip() {
    return IStudioUIPlugin.getString("ToggleHideAssociationsAction.tooltip"); //$NON-NLS-1$
  }

  @Override
  protected String createText() {
    return IStudioUIPlugin.getString("ToggleHideAssociationsAction.text"); //$NON-NLS-1$
  }

  @Override
  protected String createId() {
    return TOGGLE_HIDE_BID_ASSOCIATIONS;
  }

  @Override
  protected ImageDescriptor createImageDescriptor() {
    return IStudioUIPlugin.getImageDescriptor("hide_associations.gif"); //$NON-NLS-1$
  }

  /**
   * Get the toggle state from the HideInfo of the diagram.
   *
   * @return true if associations should be hidden.
   */
  @Override
  protected boolean getToggleState() {
    // The state lives in the diagram's HideInfo, not in the action, so each BID editor keeps its
    // own setting. The casts assume a BIDEditor is active and its display info is a HideInfo.
    BIDEditor editor = (BIDEditor) getPage().getActiveEditor();
    HideInfo hideInfo = (HideInfo) editor.getDiagramEditPart().getDisplayInfo();
    return hideInfo.isAssociationsHidden();
  }

  /**
   * Set the toggle state in the HideInfo.
   */
  @Override
  protected void setToggleState(boolean state) {
    BIDEditor editor = (BIDEditor) getPage().getActiveEditor();
    HideInfo hideInfo = (HideInfo) editor.getDiagramEditPart().
        getDisplayInfo();
    // Only the flag is stored here; any redraw depends on how HideInfo or the editor react to the
    // change.
    hideInfo.setAssociationsHidden(state);
  }
}
