/*
 * Shows one event of a business interface definition as a list entry labelled with the event name
 * and an icon picked from its published and received flags. The figure is built once in
 * createFigure and updated in refreshVisuals, and both go through setEventIcon, so the icon rule
 * sits in one place. handleCoreNotification redraws when either flag changes and then hands every
 * notification to the base class. The two attribute lists show the name and both flags read-only,
 * while description and documentation can be edited.
 */
package com.branerix.ln.studio.intg.ui.bid.editparts;

import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionPackage;
import com.branerix.ln.studio.intg.core.model.bid.Event;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;
import com.branerix.ln.studio.intg.ui.core.editpolicies.ListSelectionEditPolicy;
import com.branerix.ln.studio.intg.ui.core.figures.ListEntryFigure;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.graphics.Image;

/**
 * Editpart for a business interface definition event.
 * 
 */
public class EventEditPart extends BaseEditPart {

  private static final String EVENT_IN = "event_in.gif";

  private static final String EVENT_OUT = "event_out.gif";

  private static final String EVENT_INOUT = "event_inout.gif";

  /**
   * Images are loaded once when the class is first used and are shared by every instance.
   */
  private static final Image EVENT_IN_IMAGE = IStudioUIPlugin.getImage(EVENT_IN);

  private static final Image EVENT_OUT_IMAGE = IStudioUIPlugin.getImage(EVENT_OUT);

  private static final Image EVENT_INOUT_IMAGE = IStudioUIPlugin.getImage(EVENT_INOUT);

  /**
   * Constructor.
   * 
   * @param model The model object
   */
  public EventEditPart(final EObject model) {
    super(model);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected IFigure createFigure() {
    // The label text is read through getName().getName(), so the event's name object must be set
    // before the figure is made.
    ListEntryFigure figure = new ListEntryFigure(getEvent().getName().getName(), 1);
    setEventIcon(figure);
    return figure;
  }

  /**
   * Sets the event icon. Depending on the published and received flags, a other icon is used.
   * 
   * @param figure The ListEntryFigure
   */
  private void setEventIcon(final ListEntryFigure figure) {
    Event event = getEvent();
    // Published and received gives the in-out icon, and published only gives the out icon.
    if (event.isCanBePublished()) {
      if (event.isCanBeReceived()) {
        figure.setIcon(EVENT_INOUT_IMAGE);
      } else {
        figure.setIcon(EVENT_OUT_IMAGE);
      }
    } else {
      // Received only gives the in icon; with neither flag set, setIcon is not called and the
      // figure's icon is left as it was.
      if (event.isCanBeReceived()) {
        figure.setIcon(EVENT_IN_IMAGE);
      }
    }
  }

  /**
   * {@inheritDoc}
   * 
   */
  @Override
  protected void refreshVisuals() {
    // The cast holds because createFigure always returns a ListEntryFigure.
    ListEntryFigure figure = (ListEntryFigure) getFigure();
    this.setEventIcon(figure);
    figure.setName(getEvent().getName().getName());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void createEditPolicies() {
    // GEF keys policies by role, so installing another policy under this same string replaces this
    // one.
    installEditPolicy("Selection Feedback", new ListSelectionEditPolicy());
  }

  @Override
  public List<EAttribute> getEditableEAttributes() {
    // A new list is built on each call, so a caller can change it without touching this part.
    List<EAttribute> result = new ArrayList<EAttribute>();
    result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getEvent_Description());
    result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getEvent_Documentation());
    return result;
  }

  @Override
  public List<EAttribute> getReadOnlyEAttributes() {
    List<EAttribute> result = new ArrayList<EAttribute>();
    // The name and both flags are shown but cannot be edited here.
    result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getEvent_Name());
    result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getEvent_CanBePublished());
    result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getEvent_CanBeReceived());
    return result;
  }

  /**
   * Get the Event
   * 
   * @return The Event
   */
  private Event getEvent() {
    return (Event) getModel();
  }

  /** {@inheritDoc} */
  @Override
  public void handleCoreNotification(final Notification notification) {
    // Only the two flag features trigger a redraw here; name changes are not matched by this
    // switch.
    if (notification.getNotifier() instanceof Event) {
      switch (notification.getFeatureID(Event.class)) {
      case BusinessinterfacedefinitionPackage.EVENT__CAN_BE_RECEIVED:
      case BusinessinterfacedefinitionPackage.EVENT__CAN_BE_PUBLISHED:
        this.refreshVisuals();
        break;
      }
    }
    // Reached for every notification, whether or not it matched above.
    super.handleCoreNotification(notification);
  }

}
