/*
 * Draws and edits a relationship implementation as an association line and keeps it in step with
 * the relationship it refers to. activate also hooks this edit part's model listener onto that
 * referred relationship, so handleNotification sees both the relationship's multiplicity changes
 * and the implementation's own name and target changes; deactivate unhooks it. refreshVisuals
 * turns the protected flag or the relationship's multiplicity into the figure's multiplicity. The
 * property lists and showObject decide which features may be edited and which candidate targets
 * are offered.
 */
package com.branerix.ln.studio.intg.ui.bii.editparts;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationFactory;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationPackage;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementation;
import com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT;
import com.branerix.ln.studio.intg.ui.bii.commands.BIIUtil;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseRelationEditPart;
import com.branerix.ln.studio.intg.ui.core.figures.AssociationRelationFigure;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionPackage;

public class RelImplEditPart extends BaseRelationEditPart {
  public RelImplEditPart(RelationshipImplementation model) {
    super(model);
  }

  public void activate() {
    // The listener goes on after the base activation; without it, edits to the referred
    // relationship such as its multiplicity would not reach handleNotification and the figure
    // would go stale.
    super.activate();

    RelationshipImplementation relationImpl = (RelationshipImplementation) getModel();
    Relationship relation = relationImpl.getReferredRelationship();

    if (relation != null) {
      relation.eAdapters().add(getModelListener());
    }
  }

  public void deactivate() {
    RelationshipImplementation relationImpl = (RelationshipImplementation) getModel();
    Relationship relation = relationImpl.getReferredRelationship();

    if (relation != null) {
      // Removed before the base deactivation, mirroring activate, so the relationship no longer
      // notifies this edit part once it is inactive.
      relation.eAdapters().remove(getModelListener());
    }

    super.deactivate();
  }

  protected IFigure createFigure() {
    AssociationRelationFigure fig = new AssociationRelationFigure(true);
    fig.setReadOnlyColors("AssoImpl");
    return fig;
  }

  protected void refreshVisuals() {
    RelationshipImplementation relationImpl = (RelationshipImplementation) getModel();
    // Protected relationships show multiplicity -1; otherwise the referred relationship's
    // multiplicity value is shown, and 0 is used when there is no relationship or it has no
    // multiplicity.
    if (relationImpl.isProtectedRelationship()) {
      ((AssociationRelationFigure) getFigure()).setMultiplicity(-1);
    } else {
      Relationship relation = relationImpl.getReferredRelationship();

      if ((relation != null) && (relation.getMultiplicity() != null)) {
        ((AssociationRelationFigure) getFigure()).setMultiplicity(relation.getMultiplicity()
          .getValue());
      } else {
        ((AssociationRelationFigure) getFigure()).setMultiplicity(0);
      }
    }
    super.refreshVisuals();
  }

  public List<EAttribute> getEditableEAttributes() {
    List<EAttribute> result = new ArrayList<>();

    // Documentation is always editable, and the name only for protected relationships, so the
    // result has one or two entries.
    result.add(BusinessinterfaceimplementationPackage.eINSTANCE
      .getRelationshipImplementation_Documentation());

    RelationshipImplementation relImpl = (RelationshipImplementation) getModel();
    if (relImpl.isProtectedRelationship()) {
      result.add(BusinessinterfaceimplementationPackage.eINSTANCE
        .getRelationshipImplementation_Name());
    }

    return result;
  }

  public List<EReference> getEditableEReferences() {
    List<EReference> result = new ArrayList<>(2);

    RelationshipImplementation relImpl = (RelationshipImplementation) getModel();
    Relationship rel = relImpl.getReferredRelationship();

    // if relationship is an association, then BII and/or Comp are editable
    if ((rel != null) && rel.getType().equals(RelationshipTypeDT.ASSOCIATION_LITERAL)) {
      result.add(BusinessinterfaceimplementationPackage.eINSTANCE
        .getRelationshipImplementation_ToBusinessInterfaceImplementation());
      result.add(BusinessinterfaceimplementationPackage.eINSTANCE
        .getRelationshipImplementation_ToComponentImplementation());

    }

    // For any other relationship type, or with no referred relationship, the list is empty.
    return result;
  }

  public List<EReference> getReadOnlyEReferences() {
    List<EReference> result = new ArrayList<>(4);

    // Four references are listed here; the two target references also appear among the editable
    // ones when the relationship is an association.
    result.add(BusinessinterfaceimplementationPackage.eINSTANCE
      .getRelationshipImplementation_ComponentImplementation());

    result.add(BusinessinterfaceimplementationPackage.eINSTANCE
      .getRelationshipImplementation_ToBusinessInterfaceImplementation());
    result.add(BusinessinterfaceimplementationPackage.eINSTANCE
      .getRelationshipImplementation_ToComponentImplementation());

    result.add(BusinessinterfaceimplementationPackage.eINSTANCE
      .getRelationshipImplementation_Relationship());
    return result;
  }

  public boolean showObject(int featureID, EModelObject object) {
    // Both cases below compare a candidate with the main BII found from this edit part and with
    // the target BID of the referred relationship; associatedBID stays null without a referred
    // relationship, and then the BID check is skipped.
    BusinessInterfaceImplementation mainBII = BIIUtil.findMainBII(this);
    Relationship association = null;
    BusinessInterfaceDefinition associatedBID = null;
    association = ((RelationshipImplementation) getModel()).getReferredRelationship();
    if (association != null) {
      associatedBID = association.getToBusinessInterface().getIdref();
    }

    BusinessInterfaceImplementation bii = null;

    switch (featureID) {
      // if the reference in this relationship implementation is of type "ToBusinessInterface":
      case 4:
        // The candidate is itself a BII here; it is hidden when either side lacks an application,
        // when the applications are incompatible, or when it has no BID.
        bii = (BusinessInterfaceImplementation) object;
        if ((mainBII.getReferredApplication() != null)
          && (bii.getReferredApplication() != null)) {
          if (!mainBII.getReferredApplication().compatible(bii.getReferredApplication())) {
            // BII Application not compatible: do not show the bii
            return false;
          }
          if (bii.getBusinessInterfaceDefinition() == null) {
            return false;
          }

          if (associatedBID != null) {
            if (!associatedBID.compatible(bii.getReferredBusinessInterfaceDefinition())) {
              // BII BID not compatible: do not show the bii
              return false;
            }
          }

        } else {
          return false;
        }
        break;

      // if the reference in this relationship implementation is of type "ToComponentImplementation":
      case 5:
        // The candidate is first resolved to its enclosing BII, so a component implementation is
        // judged by the BII that contains it.
        bii = getParentBIIofCompImpl(object);
        if ((mainBII.getReferredApplication() != null)
          && (bii.getReferredApplication() != null)) {
          if (!mainBII.getReferredApplication().compatible(bii.getReferredApplication())) {
            return false;
          }

          if (bii.getReferredBusinessInterfaceDefinition() == null) {
            return false;
          }

          if (associatedBID != null) {
            if (!associatedBID.compatible(bii.getReferredBusinessInterfaceDefinition())) {
              // BII BID not compatible: do not show the bii
              return false;
            }
          }

          // If relationship has a BII, then the BII referred by the CI must be this BII
          BusinessInterfaceImplementation relBusImpl = ((RelationshipImplementation) getModel())
            .getReferredToBusinessInterfaceImplementation();
          // Identity comparison: once a target BII is chosen, only component implementations
          // inside that same BII are offered.
          if ((relBusImpl != null) && (bii != relBusImpl)) {
            return false;
          }

        } else {
          return false;
        }
      // Case 5 has no break and falls into default, which only breaks, so accepted candidates
      // reach the final return.
      default:
        break;
    }

    // Objects that passed all checks, and objects of other features, are shown.
    return true;
  }

  /**
   * Returns the object itself if it is a BII, else climbs eContainer links until a BII is met, so
   * the object must lie inside a BII's containment tree. container starts null, so the loop body
   * runs at least once; a component implementation held directly by a BII yields that BII after
   * one step.
   */
  private BusinessInterfaceImplementation getParentBIIofCompImpl(EModelObject object) {
    EObject container = null;
    EObject currentObject = object;

    if (object instanceof BusinessInterfaceImplementation) {
      return (BusinessInterfaceImplementation) object;
    }

    while (!(container instanceof BusinessInterfaceImplementation)) {
      container = currentObject.eContainer();
      currentObject = container;
    }

    return (BusinessInterfaceImplementation) currentObject;
  }

  protected void handleNotification(Notification notification) {
    // Notifications arrive from the implementation itself and, through the listener added in
    // activate, from the referred relationship.
    if (notification.getNotifier() instanceof RelationshipImplementation) {
      switch (notification.getFeatureID(RelationshipImplementation.class)) {
        case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__NAME:
          // no model change: however we need to refresh figure (multiplicity of
          // relation may change as a result of BID
          // changes)
          refreshVisuals();
          break;
        case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__TO_COMPONENT_IMPLEMENTATION:
          // If ComponentImplementation is set on the RelationshipImplementation
          // Then also the toBusinessInterfaceImplementation must be set to same value
          RelationshipImplementation relImpl = (RelationshipImplementation) getModel();
          // Get the toBII reference
          BusinessInterfaceImplementationRefDT busImplRefDT = null;
          // An existing reference object is reused and updated in place; a new one is created only
          // when the target BII is unset.
          if (relImpl.getToBusinessInterfaceImplementation() == null) {
            busImplRefDT = BusinessinterfaceimplementationFactory.eINSTANCE
              .createBusinessInterfaceImplementationRefDT();
          } else {
            busImplRefDT = relImpl.getToBusinessInterfaceImplementation();
          }

          // Get the CI as Notifier
          ComponentImplementationRefDT compImplRefDT = (ComponentImplementationRefDT) notification
            .getNewValue();

          // Get Parent of the CI => which is the BII
          if (compImplRefDT != null) {
            // Only reached for a non-null new value; clearing the component implementation leaves
            // the target BII as it was.
            ComponentImplementation compImpl = compImplRefDT.getIdref();
            BusinessInterfaceImplementation mainBII = getParentBIIofCompImpl(compImpl);

            // Set Parent of the CI to ToBII referenceDT
            busImplRefDT.setIdref(mainBII);
            // The reference stores the BII's name as its value alongside the idref.
            busImplRefDT.setValue(mainBII.getName());

            // Finally set the new value of the toBII reference.
            relImpl.setToBusinessInterfaceImplementation(busImplRefDT);
          }
          break;
        default:
          break;
      }
    }

    if (notification.getNotifier() instanceof Relationship) {
      switch (notification.getFeatureID(Relationship.class)) {
        case BusinessinterfacedefinitionPackage.RELATIONSHIP__MULTIPLICITY:
          // no model change: however we need to refresh figure.
          refreshVisuals();
          break;
        default:
          break;
      }
    }

    // The base handling runs for every notification, after the cases above.
    super.handleNotification(notification);
  }
}
