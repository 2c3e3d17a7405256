/*
 * Shows a collapsible, titled list of the events of the business interface definition held by the
 * parent edit part. Its children come from the parent's model, not its own: when collapsed the
 * list is empty, otherwise it holds all events, sorted alphabetically when the editor is set to
 * sort. When the definition's event feature changes, the children are rebuilt and, for an added
 * event, the list may be expanded. Child figures go into the list's inner content figure rather
 * than the outer figure.
 */
package com.branerix.ln.studio.intg.ui.bid.editparts;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.Event;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo;
import com.branerix.ln.studio.intg.ui.core.editparts.CollapsibleEditPart;
import com.branerix.ln.studio.intg.ui.core.editpolicies.ListSelectionEditPolicy;
import com.branerix.ln.studio.intg.ui.core.figures.ICollapsibleFigure;
import com.branerix.ln.studio.intg.ui.core.figures.ListFigure;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionPackage;

/**
 * Editpart for the list of events.
 * 
 */
public class EventListEditPart extends CollapsibleEditPart {

  /**
   * Constructor.
   * 
   * @param model The model object
   */
  public EventListEditPart(final EObject model) {
    super(model);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected ICollapsibleFigure createCollapsibleFigure() {
    // The title text is looked up from the plugin's resource strings under this key.
    return new ListFigure(IStudioUIPlugin.getString("BIDEditpart.Events"), true);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void createEditPolicies() {
    installEditPolicy("LayoutEditPolicy", new ListSelectionEditPolicy());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected List<EModelObject> getModelChildren() {
    // The parent must be a BIDEditPart whose model is a BusinessInterfaceDefinition, otherwise
    // these casts throw ClassCastException.
    BIDEditPart parent = (BIDEditPart) getParent();
    BusinessInterfaceDefinition bid = (BusinessInterfaceDefinition) parent.getModel();
    // Events are copied into this new list, so the sort below never reorders the definition's own
    // event list.
    List<EModelObject> events = new ArrayList<EModelObject>();

    CollapseInfo collapseInfo = (CollapseInfo) getDisplayInfo();
    // While collapsed no children are returned, so no event entries are shown.
    if (!collapseInfo.isCollapsed()) {
      events.addAll(bid.getEvent());
      if (UICoreUtil.isEditorDataSortedAlphabetic(this)) {
        UICoreUtil.sortStringAlpabetic(events, 0);
      }
    }
    return events;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public IFigure getContentPane() {
    // Child figures are placed in this inner figure, which belongs to the ListFigure built in
    // createCollapsibleFigure.
    ListFigure listFigure = (ListFigure) getFigure();
    return listFigure.getListContentFigure();
  }

  /** {@inheritDoc} */
  @Override
  public void handleCoreNotification(final Notification notification) {
    if (notification.getNotifier() instanceof BusinessInterfaceDefinition) {
      switch (notification.getFeatureID(BusinessInterfaceDefinition.class)) {
      case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__EVENT:
        // Children are rebuilt for every change type on the event feature, such as add, remove or
        // move, not only for additions.
        refreshChildren();
        if (notification.getEventType() == Notification.ADD) {
          Event newEvent = (Event) notification.getNewValue();
          // An ADD notification can carry a null new value; only a real event leads to the expand
          // check.
          if (newEvent != null) {
            deCollapseIfNeeded(notification);
          }
        }
        break;
      }
    }
    // Every notification is passed on, including the ones handled above.
    super.handleCoreNotification(notification);
  }

  @Override
  public List<EAttribute> getReadOnlyEAttributes() {
    // The empty lists from Collections are immutable, so nothing is shown read-only for this list.
    return Collections.emptyList();
  }

  @Override
  public List<EReference> getReadOnlyEReferences() {
    return Collections.emptyList();
  }

}
