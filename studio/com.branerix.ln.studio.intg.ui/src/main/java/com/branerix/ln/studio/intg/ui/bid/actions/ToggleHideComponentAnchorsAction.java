package com.branerix.ln.studio.intg.ui.bid.actions;

import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bid.editor.BIDEditor;
import com.branerix.ln.studio.intg.ui.core.actions.ToolbarToggleAction;
import com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IWorkbenchPage;

/**
 * An action to toggle the visibility of component anchors in the BID Editor.
 */
public class ToggleHideComponentAnchorsAction extends ToolbarToggleAction {

  /**
   * The id of ths ToggleAction.
   */
  public static final String TOGGLE_HIDE_COMPONENT_ANCHORS = "toggleHideComponentAnchors"; //$NON-NLS-1$

  /**
   * Creates a new instance of this Action.
   *
   * @param page The page associated with this action.
   */
  public ToggleHideComponentAnchorsAction(IWorkbenchPage page) {
    // Tied to BIDEditor; getToggleState and setToggleState cast the active editor to that class.
    super(page, BIDEditor.class);
  }

  @Override
  protected String getActiveTooltip() {
    return IStudioUIPlugin.getString("ToggleHideComponentAnchorsAction.tooltip2"); //$NON-NLS-1$
  }

  @Override
  protected String getInactiveTooltip() {
    return IStudioUIPlugin.getString("ToggleHideComponentAnchorsAction.tooltip"); //$NON-NLS-1$
  }

  @Override
  protected String createText() {
    return IStudioUIPlugin.getString("ToggleHideComponentAnchorsAction.text"); //$NON-NLS-1$
  }

  @Override
  protected String createId() {
    return TOGGLE_HIDE_COMPONENT_ANCHORS;
  }

  @Override
  protected ImageDescriptor createImageDescriptor() {
    return IStudioUIPlugin.getImageDescriptor("hide_anchors.gif"); //$NON-NLS-1$
  }

  /**
   * Get the toggle state from the HideInfo of the diagram.
   *
   * @return true if component anchors should be hidden.
   */
  @Override
  protected boolean getToggleState() {
    // The state lives in the diagram's HideInfo, not in the action, so each BID editor keeps its
    // own setting. The casts assume a BIDEditor is active and its display info is a HideInfo.
    BIDEditor editor = (BIDEditor) getPage().getActiveEditor();
    HideInfo hideInfo = (HideInfo) editor.getDiagramEditPart().getDisplayInfo();
    return hideInfo.isComponentAnchorsHidden();
  }

  /**
   * Set the toggle state in the HideInfo.
   */
  @Override
  protected void setToggleState(boolean state) {
    BIDEditor editor = (BIDEditor) getPage().getActiveEditor();
    HideInfo hideInfo = (HideInfo) editor.getDiagramEditPart().
        getDisplayInfo();
    // Only the anchors flag changes; the associations flag in the same HideInfo is left as it is.
    hideInfo.setComponentAnchorsHidden(state);
  }
}
