package com.branerix.ln.studio.intg.ui.bid.editparts;

import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRefDT;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionPackage;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.bid.RelationshipAttribute;
import com.branerix.ln.studio.intg.ui.bid.editpolicies.AttributeNodeEditPolicy;
import com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelFactory;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.displaymodel.impl.DisplayInfoImpl;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;
import com.branerix.ln.studio.intg.ui.core.figures.ListEntryFigure;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage;

/**
 * Edit part of the relationship attribute, represents the attributes which are used to refer to one attribute from an
 * other.
 */
public class RelationshipAttrEditPart extends BaseEditPart implements NodeEditPart {

  /**
   * Display info implementation; contains a dummy object which can be used as instance holder.
   */
  public static class RelationshipAttrDisplayInfo extends DisplayInfoImpl {
    /**
     * One dummy object per display info. getModelTargetConnections returns this same instance
     * every time, so the incoming arrow keeps one connection model.
     */
    private DummyObject inArrow = DisplaymodelFactory.eINSTANCE.createDummyObject();

    public RelationshipAttrDisplayInfo(final RelationshipAttribute relAttr) {
      // Parenting to the relationship attribute lets the arrow's edit policies get the
      // RelationshipAttribute back from the connection model.
      inArrow.setParent(relAttr);
      inArrow.setName("MappingArrow");
    }

    public DummyObject getInArrow() {
      return inArrow;
    }
  }

  /** Adapter for the associations. */
  private Adapter associationAdapter;

  /**
   * Initializes the edit part but does not activate it; {@link #activate()} has to be called.
   * @param model the business object for which the edit part is created
   */
  public RelationshipAttrEditPart(final EObject model) {
    super(model);
  }

  /** {@inheritDoc} */
  @Override
  public void activate() {
    super.activate();

    // register a notification listener at the target attribute
    AssociationEditPart association = (AssociationEditPart) getParent().getParent();

    // A RelationshipAttrEditPart can have different associateAdapters.
    // Get the one from its associationEP parent one.
    // Then set the to adapter(which might change, like the model)
    associationAdapter = association.getModelListener();
    Attribute toAttribute = ((RelationshipAttribute) getModel()).getReferredTo();
    if (toAttribute != null) {
      // The shared adapter's target moves to this part's referred attribute, so it points at
      // whichever attribute activated last.
      associationAdapter.setTarget(toAttribute);
      if (toAttribute.eContainer() != null) {
        EList<Adapter> linkedBIDAdapters = toAttribute.eContainer().eAdapters();
        // Several relationship attributes share one adapter. The contains check registers it only
        // once on the component, so a single removal in deactivate detaches it.
        if (!linkedBIDAdapters.contains(associationAdapter)) {
          linkedBIDAdapters.add(associationAdapter);
        }
      }
    }
  }

  /** {@inheritDoc} */
  @Override
  public void deactivate() {
    AssociationEditPart associationEP = (AssociationEditPart) getParent().getParent();
    // A RelationshipAttrEditPart can have different associateAdapters.
    // Get the one from its associationEP parent one.
    // Then set the to adapter(which might change, like the model)
    associationAdapter = associationEP.getModelListener();
    Attribute toAttribute = ((RelationshipAttribute) getModel()).getReferredTo();
    if (toAttribute != null) {
      associationAdapter.setTarget(toAttribute);
      if (toAttribute.eContainer() != null) {
        EList<Adapter> linkedBIDAdapters = toAttribute.eContainer().eAdapters();
        // If another relationship attribute of the association refers to the component of this relationshipAttr
        // then we should keep the adapter of this component.
        // If there isn't, then remove it.
        if (linkedBIDAdapters.contains(associationAdapter)) {
          Component associatedComp = (Component) toAttribute.eContainer();
          boolean relAttrFound = false;
          Relationship association = (Relationship) associationEP.getModel();
          for (Iterator<RelationshipAttribute> iter = association.getRelationshipAttribute().iterator(); iter
              .hasNext();) {
            RelationshipAttribute relAttr = iter.next();
            Attribute referredTo = relAttr.getReferredTo();
            if (referredTo == null || relAttr == getModel()) {
              continue;
            }
            Component currentComp = (Component) referredTo.eContainer();
            if (currentComp == associatedComp) {
              relAttrFound = true;
              break;
            }
          }
          // Keep the adapter on the attribute if its component is associated
          if (!relAttrFound) {
            linkedBIDAdapters.remove(associationAdapter);
          }
        }
      }
    }
    // The parent chain and the model are read above, before the base class deactivates.
    super.deactivate();
  }

  /** {@inheritDoc} */
  @Override
  protected IFigure createFigure() {
    ListEntryFigure attributeFigure = null;
    // In some cases an parent association has been deleted because of a
    // bid component removal.
    // In that case the referred attribute is no longer inside the model.
    // EMF will therefore return null and an exception is thrown too early
    Attribute referredTo = ((RelationshipAttribute) getModel()).getReferredTo();
    // When the referred attribute is no longer in the model, the name held by getTo() is shown, so
    // the figure can still be built.
    if (referredTo == null) {
      // So we give the long name as in the relattr
      attributeFigure = new ListEntryFigure(((RelationshipAttribute) getModel()).getTo().getLongDisplayName(), 1);
    } else {
      attributeFigure = new ListEntryFigure(referredTo.getLongDisplayName(), 1);
    }
    return attributeFigure;
  }

  /** {@inheritDoc} */
  @Override
  protected void createEditPolicies() {
    installEditPolicy(EditPolicy.NODE_ROLE, new AttributeNodeEditPolicy());
  }

  /** {@inheritDoc} */
  @Override
  public ConnectionAnchor getSourceConnectionAnchor(final ConnectionEditPart connection) {
    // This part is only ever a connection target and offers no source anchor.
    return null;
  }

  /** {@inheritDoc} */
  @Override
  public ConnectionAnchor getTargetConnectionAnchor(final ConnectionEditPart connection) {
    // Incoming mapping arrows attach to the list entry's anchor, so the figure must be a
    // ListEntryFigure.
    return ((ListEntryFigure) getFigure()).getAnchor();
  }

  /** {@inheritDoc} */
  @Override
  public ConnectionAnchor getSourceConnectionAnchor(final Request request) {
    return null;
  }

  /** {@inheritDoc} */
  @Override
  public ConnectionAnchor getTargetConnectionAnchor(final Request request) {
    // No anchor is offered while a connection is still being created or reconnected.
    return null;
  }

  /** {@inheritDoc} */
  @Override
  protected List<?> getModelSourceConnections() {
    return super.getModelSourceConnections();
  }

  /** {@inheritDoc} */
  @Override
  protected List<DummyObject> getModelTargetConnections() {
    List<DummyObject> relations = new ArrayList<DummyObject>();
    // The arrow is returned only when both ends are set and the from attribute has an edit part in
    // this viewer. Otherwise the list is empty and no dangling connection is made. The list holds
    // at most one element.
    if (((RelationshipAttribute) getModel()).getFrom() != null && ((RelationshipAttribute) getModel()).getTo() != null) {
      Attribute fromAttribute = ((RelationshipAttribute) getModel()).getReferredFrom();
      if (fromAttribute != null) {
        AttributeEditPart fromAttrEditPart =
          (AttributeEditPart) getViewer().getEditPartRegistry().get(fromAttribute);
        if (fromAttrEditPart != null) {
          relations.add(getIncomingRelation());
        }
      }
    }
    return relations;
  }

  /**
   * Returns the dummy object representing the incoming mapping arrow.
   * @return the incoming relation
   */
  public DummyObject getIncomingRelation() {
    return getRelationshipAttrDisplayInfo().getInArrow();
  }

  /** {@inheritDoc} */
  @Override
  public void handleCoreNotification(final Notification notification) {
    RelationshipAttribute relationAttr = null;
    AttributeRefDT fromAttributeRefDT = null;
    Attribute fromAttribute = null;
    AttributeEditPart fromAttrEditPart = null;
    switch (notification.getFeatureID(RelationshipAttribute.class)) {
    case BusinessinterfacedefinitionPackage.RELATIONSHIP_ATTRIBUTE__FROM:
      // because the display model does not have the from as child anymore, the connection
      // from the edit part of the from is not set anymore, so refresh it explicitly
      refreshTargetConnections();

      // if the important attribute has changes - inform the other edit part
      relationAttr = (RelationshipAttribute) getModel();
      fromAttributeRefDT = relationAttr.getFrom();
      // When the from reference is cleared, getFrom() is already null, so the reference comes from
      // the notification's old value.
      if (fromAttributeRefDT == null) {
        // Get reference before of value
        fromAttributeRefDT = (AttributeRefDT) notification.getOldValue();
      }
      // The registry returns null when the from attribute has no edit part in this viewer. Nothing
      // is forwarded then.
      fromAttribute = fromAttributeRefDT.getIdref();
      fromAttrEditPart =
        (AttributeEditPart) getViewer().getEditPartRegistry().get(fromAttribute);

      // forward the notification to the edit part of the referred from attribute
      if (fromAttrEditPart != null) {
        fromAttrEditPart.handleCoreNotification(notification);
      }
      break;
    default:
      break;
    }
    super.handleCoreNotification(notification);
  }

  /** {@inheritDoc} */
  @Override
  public void handleDisplayNotification(final Notification notification) {
    if (notification.getNotifier() instanceof CollapseInfo) {
      switch (notification.getFeatureID(CollapseInfo.class)) {
      case DisplaymodelPackage.COLLAPSE_INFO__COLLAPSED:
        // Only SET events on this CollapseInfo feature refresh the arrow. Every other event goes
        // straight to the base class.
        if (notification.getEventType() == Notification.SET) {
          refreshTargetConnections();
        }
        break;
      default:
        break;
      }
    }
    super.handleDisplayNotification(notification);
  }

  /**
   * Return the display info object casted to a RelationshipAttrDisplayInfo.
   * @return the display info object for this edit part
   */
  private RelationshipAttrDisplayInfo getRelationshipAttrDisplayInfo() {
    // The display info must have been created as a RelationshipAttrDisplayInfo, or this cast
    // throws ClassCastException.
    return (RelationshipAttrDisplayInfo) getDisplayInfo();
  }

  /**
   * {@inheritDoc} A RelationshipAttribute can edit its documentation.
   */
  @Override
  public List<EAttribute> getEditableEAttributes() {
    List<EAttribute> result = new ArrayList<EAttribute>();
    // Only the documentation is editable. A new list is built on every call.
    result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getRelationshipAttribute_Documentation());
    return result;
  }

  /**
   * {@inheritDoc} A RelationShipAttribute refer a from attribute to a To attribute.
   */
  @Override
  public List<EReference> getReadOnlyEReferences() {
    List<EReference> result = new ArrayList<EReference>();
    // From and to are shown but not changed here. Mappings are created and deleted through the
    // edit policies.
    result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getRelationshipAttribute_From());
    result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getRelationshipAttribute_To());
    return result;
  }

}
