package com.branerix.ln.studio.intg.ui.bid.actions;

import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import org.eclipse.ui.IWorkbenchPart;

/**
 * An Action that marks Modelobject(s) in a BID as hidden.
 */
public class SetHiddenAction extends AbstractSetHiddenAction {
  /**
   * The id of this Action.
   */
  public static final String SET_HIDDEN = "com.branerix.ln.studio.intg.ui.bid.HideModelObject"; //$NON-NLS-1$


  /**
   * Creates a new instance of this Action.
   *
   * @param part the associated workbenchpart.
   */
  public SetHiddenAction(IWorkbenchPart part) {
    // The id and the translated label are passed to AbstractSetHiddenAction; the subclass supplies
    // only the per-type checks.
    super(part, SET_HIDDEN, IStudioUIPlugin.getString("BIDAction.markHidden"));  //$NON-NLS-1$
  }

  /**
   * Action is only possible if attribute is not already hidden
   * and the referred parent is NOT a complex node.
   */
  protected boolean actionPossibleForAttribute(Attribute attribute) {
    if (attribute.isIsHidden()) return false;
    // An attribute whose referred parent is complex cannot be hidden on its own.
    if (attribute.getReferredParentAttribute() != null &&
        attribute.getReferredParentAttribute().isComplex()) return false;
    return true;
  }

  /**
   * Action is only possible if group attribute is not already hidden
   */
  protected boolean actionPossibleForAttributeGroup(Attribute attributeGroup) {
    return !attributeGroup.isIsHidden();
  }

  /**
   * Action is only possible if component is not already hidden
   */
  protected boolean actionPossibleForComponent(Component component) {
    return !component.isIsHidden();
  }
}
