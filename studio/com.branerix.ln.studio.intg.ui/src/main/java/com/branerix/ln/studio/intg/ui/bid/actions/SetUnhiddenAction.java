package com.branerix.ln.studio.intg.ui.bid.actions;

import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import org.eclipse.ui.IWorkbenchPart;

/**
 * An Action that removes the hidden mark from Modelobject(s) in a BID.
 */
public class SetUnhiddenAction extends AbstractSetHiddenAction {
  /**
   * The id of this Action.
   */
  public static final String SET_UNHIDDEN = "com.branerix.ln.studio.intg.ui.bid.UnhideModelObject"; //$NON-NLS-1$


  /**
   * Creates a new instance of this Action.
   *
   * @param part the associated workbenchpart.
   */
  public SetUnhiddenAction(IWorkbenchPart part) {
    super(part, SET_UNHIDDEN, IStudioUIPlugin.getString("BIDAction.markUnhidden"));  //$NON-NLS-1$
  }

  /**
   * Action is only possible if attribute is already hidden
   * and the referred parent is NOT a complex node,
   * and special implementation is not needed for parents
   */
  protected boolean actionPossibleForAttribute(Attribute attribute) {
    // Mirrors SetHiddenAction.actionPossibleForAttribute with the hidden test inverted.
    if (!attribute.isIsHidden()) return false;
    if (attribute.getReferredParentAttribute() != null &&
        attribute.getReferredParentAttribute().isComplex()) return false;
    // Unhiding is also refused when the parent needs special implementation; hiding has no such
    // check.
    if (attribute.isSpecialImplementationNeededForParent()) return false;
    return true;
  }

  /**
   * Action is only possible if group attribute is already hidden,
   * and special implementation is not needed for parents
   */
  protected boolean actionPossibleForAttributeGroup(Attribute attributeGroup) {
    // Hidden groups that need special implementation for the parent stay hidden.
    if (!attributeGroup.isIsHidden()) return false;
    if (attributeGroup.isSpecialImplementationNeededForParent()) return false;
    return true;
  }

  /**
   * Action is only possible if component is already hidden
   */
  protected boolean actionPossibleForComponent(Component component) {
    return component.isIsHidden();
  }
}
