/*
 * Draws the target-side box of a relationship implementation in a GEF diagram, as a collapsible
 * figure. The edit part's model is an AssociatedComponentImplementation whose parent is that
 * RelationshipImplementation; the box reads its name, font, tooltip and header text from that
 * relationship implementation and listens to it for changes. A child list is shown only while the
 * relationship is protected. A box that has no stored position is placed the first time it is
 * drawn, next to an earlier box, next to the source component or by nesting depth. Clicking the
 * header's extra icon opens the editor of the referred business interface implementation.
 */
package com.branerix.ln.studio.intg.ui.bii.editparts;

import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementation;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bii.editpolicies.DeleteEditPolicy;
import com.branerix.ln.studio.intg.ui.bii.model.AssociatedComponentImplementation;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelFactory;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.displaymodel.PositionInfo;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseRelationEditPart;
import com.branerix.ln.studio.intg.ui.core.editparts.CollapsibleEditPart;
import com.branerix.ln.studio.intg.ui.core.editparts.EditPartPropertySource;
import com.branerix.ln.studio.intg.ui.core.figures.AssociationComponentFigure;
import com.branerix.ln.studio.intg.ui.core.figures.ICollapsibleFigure;
import com.branerix.ln.studio.intg.ui.core.figures.LayoutUtil;
import com.branerix.ln.studio.intg.ui.core.figures.ListHeaderFigure;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseListener;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.views.properties.IPropertySource;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationPackage;

/**
 * The relationship implementation connection ends at this node; it is the single target
 * connection, and both connection roles use one anchor on the figure.
 */
public class AssocCompImplEditPart extends CollapsibleEditPart implements NodeEditPart
{
    /**
     * Created lazily by getPropertySource and kept once created; it stays null while no parent
     * relation edit part can be found.
     */
    private IPropertySource propertySource;
    
    private static final Image ASSOCIATION = IStudioUIPlugin.getImage("association.gif");
    private static final Image BII = IStudioUIPlugin.getImage("bi_implementation.gif");

    /**
     * Placeholder child model, created once per edit part. Returning the same instance from
     * getModelChildren on every refresh lets GEF match it to its existing child edit part instead
     * of recreating it.
     */
    private DummyObject attrList = DisplaymodelFactory.eINSTANCE.createDummyObject();

    public AssocCompImplEditPart(AssociatedComponentImplementation model)
    {
        super(model);
        // The placeholder's parent is the edit part's model, which ties the child list to this
        // box.
        attrList.setName("ProtectedRelationshipList");
        attrList.setParent(model);
    }

    public void activate()
    {
        super.activate();
        // The listener goes on the relationship implementation, not only on the model, so its
        // changes reach handleCoreNotification; deactivate removes it before the superclass
        // teardown.
        getRelationshipImplementation().eAdapters().add(getModelListener());
    }

    public void deactivate()
    {
        getRelationshipImplementation().eAdapters().remove(getModelListener());
        super.deactivate();
    }

    /**
     * Holds either nothing or just the placeholder, depending on whether the relationship
     * implementation is currently protected.
     */
    protected List<DummyObject> getModelChildren()
    {
        List<DummyObject> modelChildren = new ArrayList<DummyObject>();
        if (getRelationshipImplementation().isProtectedRelationship())
            modelChildren.add(attrList);
        return modelChildren;
    }

    protected ICollapsibleFigure createCollapsibleFigure()
    {
        // Name and description start empty and are filled by refreshVisuals.
        AssociationComponentFigure fig = new AssociationComponentFigure("", "");
        fig.setReadOnlyColors("AssoImpl");
        ListHeaderFigure listHeaderFigure = fig.getListHeaderFigure();
        // The header cannot collapse, so the attribute list stays visible whenever it is present.
        listHeaderFigure.setCollapsable(false);

        fig.setIcon(ASSOCIATION);
        listHeaderFigure.setAdditionalIcon(BII);

        listHeaderFigure.addAdditionalImageMouseListener(new MouseListener()
        {

            public void mousePressed(MouseEvent me)
            {
                // The relationship implementation is read at click time rather than cached, so a
                // reference changed after the figure was built is used.
                RelationshipImplementation relImpl = getRelationshipImplementation();
                BusinessInterfaceImplementation toInterfaceImplementation = relImpl.getReferredToBusinessInterfaceImplementation();
                IFile biiFile = null;

                // Without a referred business interface implementation, biiFile stays null and
                // that null is what is passed to openEditor.
                if (toInterfaceImplementation != null)
                {
                    biiFile = (IFile) toInterfaceImplementation.getResource();
                }
                UICoreUtil.openEditor(biiFile);
                // Consuming the event stops the click from being processed further, such as
                // selecting or dragging the figure.
                me.consume();
            }

            public void mouseReleased(MouseEvent me)
            {
            }

            public void mouseDoubleClicked(MouseEvent me)
            {
            }

        });
        return fig;
    }

    /**
     * Child edit parts, i.e. the attribute list, are added to the list area of the figure, not to
     * the figure itself.
     */
    public IFigure getContentPane()
    {
        AssociationComponentFigure associationComponentFigure = (AssociationComponentFigure) getFigure();
        return associationComponentFigure.getListContentFigure();
    }

    /**
     * Picks a display name in a fixed order: resolved component implementation, resolved business
     * interface implementation, then the raw values of the unresolved references. It returns an
     * empty string when none is set.
     */
    private String getRelatedImplementationName()
    {
        RelationshipImplementation relImpl = getRelationshipImplementation();
        if (relImpl.getReferredToComponentImplementation() != null)
        {
            return relImpl.getReferredToComponentImplementation().getDisplayName();
        }
        else if (relImpl.getReferredToBusinessInterfaceImplementation() != null)
        {
            return relImpl.getReferredToBusinessInterfaceImplementation().getDisplayName();
        }
        else if (relImpl.getToComponentImplementation() != null)
        {
            return relImpl.getToComponentImplementation().getValue();
        }
        else if (relImpl.getToBusinessInterfaceImplementation() != null)
        {
            return relImpl.getToBusinessInterfaceImplementation().getValue();
        }
        else
        {
            return "";
        }
    }

    protected void createEditPolicies()
    {
        installEditPolicy(EditPolicy.COMPONENT_ROLE, new DeleteEditPolicy());
    }

    /**
     * The one-element list makes the relationship implementation the only connection ending at
     * this node.
     */
    protected List<RelationshipImplementation> getModelTargetConnections()
    {
        List<RelationshipImplementation> result = new ArrayList<RelationshipImplementation>(1);
        RelationshipImplementation relImpl = getRelationshipImplementation();
        result.add(relImpl);
        return result;
    }

    protected void refreshVisuals()
    {
        super.refreshVisuals();
        RelationshipImplementation relImpl = getRelationshipImplementation();
        String name = relImpl.getName();
        String desc = null;

        AssociationComponentFigure fig = getAssociationFigure();
        // Unprotected relationships use the normal font and the referred relationship's
        // description as tooltip. Protected ones use italics and a fixed message built from the
        // name.
        if (!getRelationshipImplementation().isProtectedRelationship())
        {
            // Looks up the registry's font with the same family name as the current font, so a
            // switch back from italics works.
            Font normalFont = JFaceResources.getFontRegistry().get(fig.getFont().getFontData()[0].getName());
            fig.setFont(normalFont);
            if (relImpl.getReferredRelationship() == null)
            {
                desc = "";
            }
            else
            {
                desc = relImpl.getReferredRelationship().getDescription();
            }
        }
        else
        {
            Font italicFont = JFaceResources.getFontRegistry().getItalic(fig.getFont().getFontData()[0].getName());
            fig.setFont(italicFont);
            desc = IStudioUIPlugin.getString("AssocCompImplEditPart.protectedRelationship", name);
        }
        fig.setName(name);
        fig.setAdditionalHeaderText(IStudioUIPlugin.getString("AssocCompImplEditPart.additionalInfo",
                getRelatedImplementationName()));
        // A null or empty description removes the tooltip.
        if (desc != null && !desc.equals(""))
        {
            fig.setToolTip(new Label(desc));
        }
        else
        {
            fig.setToolTip(null);
        }
        PositionInfo pos = (PositionInfo) getDisplayInfo();

        // A position of exactly (0,0) counts as never placed, so a box really placed at the origin
        // is moved again on each refresh.
        if (pos.getXPos() == 0 && pos.getYPos() == 0)
        {
            Point newPosition = calculateFreePosition();
            pos.setXPos(newPosition.x);
            pos.setYPos(newPosition.y);
        }

        // Width and height of -1 let the layout use the figure's preferred size.
        fig.getParent().setConstraint(figure, new Rectangle(pos.getXPos(), pos.getYPos(), -1, -1));
        // The size is written back to the position info because calculateFreePosition of a
        // following box reads the predecessor's width.
        pos.setWidth(fig.getBounds().width);
        pos.setHeight(fig.getBounds().height);
        fig.repaint();
    }

    public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart connection)
    {
        return getAssociationFigure().getAnchor();
    }

    public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart connection)
    {
        return getAssociationFigure().getAnchor();
    }

    /**
     * Request-based anchors are not offered, so connections are not created or reconnected through
     * requests at this node.
     */
    public ConnectionAnchor getSourceConnectionAnchor(Request request)
    {
        return null;
    }

    public ConnectionAnchor getTargetConnectionAnchor(Request request)
    {
        return null;
    }

    @Override
    protected IPropertySource getPropertySource()
    {
        if (propertySource == null) {
            BaseRelationEditPart parentEditPart = findParentEditPart();
            if (parentEditPart != null) {
                propertySource = new EditPartPropertySource(parentEditPart);
            }
        }
        return propertySource;
    }

    /**
     * The viewer registry maps the relationship implementation to its edit part. Any edit part
     * that is not a BaseRelationEditPart, or no edit part at all, yields null.
     */
    private BaseRelationEditPart findParentEditPart()
    {
        RelationshipImplementation parent = getRelationshipImplementation();
        Object parentEditPart = getViewer().getEditPartRegistry().get(parent);
        if (parentEditPart instanceof BaseRelationEditPart)
        {
            return (BaseRelationEditPart) parentEditPart;
        }

        return null;
    }

    private AssociationComponentFigure getAssociationFigure()
    {
        return (AssociationComponentFigure) getFigure();
    }

    /**
     * Example for the first case: a predecessor at x=100, y=40 with width 200 gives (375, 40). The
     * 75 pixels of gap place the box to the right of it on the same row.
     */
    private Point calculateFreePosition()
    {    
        // first: look for predecessor, which has same relationships
        // if yes, try to position right behind the predecessor

        // second: try to position just behind the top right corner of
        // the source component implementation

        // third: fall back to a position derived from the nesting depth

        RelationshipImplementation relImpl = getRelationshipImplementation();
        AssociatedComponentImplementation predecessor = getPredecessorOfRelImpl(relImpl);

        if (predecessor != null)
        {
            PositionInfo posInfoPred = (PositionInfo) getDisplayInfoForModel(predecessor);
            return new Point(posInfoPred.getXPos() + posInfoPred.getWidth() + 75, posInfoPred.getYPos());
        }
        else
        {
            // get RelationEditPart
            BaseRelationEditPart relImplEP = findParentEditPart();
            if (relImplEP != null) {
                EditPart compImplEP = relImplEP.getSource();
                try
                {
                    // A source edit part that is not a CompImplEditPart throws here; the exception
                    // is caught and the nesting-depth fallback is used.
                    IFigure fig = ((CompImplEditPart) compImplEP).getFigure();
                    // Lays out the parent figures first so the bounds read next are current.
                    // Example: a top-right corner of (300, 50) gives (320, 66).
                    LayoutUtil.layoutParents(fig);
                    return fig.getBounds().getTopRight().translate(20, 16);
                } catch (Exception e)
                {
                    // do nothing as the fallback position is computed afterwards
                }
            }


            // fallback position based on the nesting depth, if no origin is found
            EObject parent = this.getRelationshipImplementation();
            // Each step climbs two containment levels and adds one to count. It stops when parent
            // becomes null or when a null container throws. Example: a relationship implementation
            // in a component implementation whose container has no container gives count 2, hence
            // (150, 150).
            int count = 0;
            while (parent != null)
            {
                count++;
                try
                {
                    parent = parent.eContainer().eContainer();
                }
                catch (NullPointerException e)
                {
                    break;
                }
            }

            return new Point(150, count * 100 - 50);
        }
    }
    
    private RelationshipImplementation getRelationshipImplementation()
    {
        return (RelationshipImplementation) ((AssociatedComponentImplementation)getModel()).getParent();
    }

    /**
     * Walks the relationship implementations of the containing component implementation in list
     * order. Only those whose referred relationship is missing or has no component are kept as
     * predecessors; the result is the box of the last such entry before anRelationImpl. The result
     * is null when anRelationImpl comes first among them, or when anRelationImpl itself refers to
     * a relationship with a component, since it then never matches.
     */
    private AssociatedComponentImplementation getPredecessorOfRelImpl(RelationshipImplementation anRelationImpl)
    {
        // go to parent CompImpl
        ComponentImplementation parent = (ComponentImplementation) anRelationImpl.eContainer();

        RelationshipImplementation predecessor = null;
        // get list of rel impls 
        EList<RelationshipImplementation> relations = parent.getRelationshipImplementation();
        for (Iterator<RelationshipImplementation> iter = relations.iterator(); iter.hasNext();)
        {
            RelationshipImplementation relationImpl = iter.next();

            // for every rel impl, look if rel is aggregation rel

            Relationship rel = relationImpl.getReferredRelationship();

            Component aggrComp = (rel == null ? null : rel.getComponent());

            //  if not aggregation relationship anymore, return predecessor
            if (aggrComp == null)
            {
                // Identity comparison, so the list entry must be the very same instance.
                if (relationImpl == anRelationImpl)
                {
                    return getVisibleAssocCompImplForAssociation(predecessor);
                }
                predecessor = relationImpl;
            }
        }
        return null;

    }

    /**
     * Searches only the direct children of the root's contents edit part, comparing each box's
     * parent relationship implementation by identity. The first match wins, and the result is null
     * when nothing matches.
     */
    private AssociatedComponentImplementation getVisibleAssocCompImplForAssociation(RelationshipImplementation association)
    {
        if(association != null)
        {
            for(Iterator<?> it=getRoot().getContents().getChildren().iterator(); it.hasNext();)
            {
                EditPart editpart = (EditPart)it.next();
                if(editpart instanceof AssocCompImplEditPart)
                {
                    AssociatedComponentImplementation assocCompImpl = (AssociatedComponentImplementation) editpart.getModel();
                    RelationshipImplementation relImpl = (RelationshipImplementation)assocCompImpl.getParent();
                    if(relImpl == association)
                    {
                        return assocCompImpl;
                    }
                }
            }
            return null;
        }
        else
        {
            return null;
        }
    }

    @Override
    public void handleCoreNotification(Notification notification)
    {
        if(notification.getNotifier() instanceof RelationshipImplementation)
        {
            // The feature ID is taken relative to RelationshipImplementation, so it can be
            // compared with that class's package constants.
            switch(notification.getFeatureID(RelationshipImplementation.class)) 
            {
                // A name change or a change of either target reference only alters the text, so a
                // visual refresh is enough.
                case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__NAME:
                case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__TO_BUSINESS_INTERFACE_IMPLEMENTATION:
                case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__TO_COMPONENT_IMPLEMENTATION:
                    refreshVisuals();
                    break;
                // Changing the referred relationship can change the protected state, and with it
                // the font, tooltip and children, so everything is refreshed.
                case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__RELATIONSHIP:
                {
                    this.refresh();
                    break;
                }
                case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE:
                {
                    // The children are refreshed first so the attribute list edit part exists or
                    // is removed before the notification is forwarded to it.
                    this.refreshChildren();
                    AttrImplListEditPart attrListEditPart = getAttributeListEditPart();
                    if (attrListEditPart != null) {
                        attrListEditPart.handleCoreNotification(notification);
                    }
                    break;
                }
               
            default:
                break;
            }
        }
        // Runs for every notification, including those handled above and those from other
        // notifiers.
        super.handleCoreNotification(notification);
    }

    /**
     * Returns the first child of that type, or null while the relationship is not protected and
     * the list is absent.
     */
    private AttrImplListEditPart getAttributeListEditPart()
    {
        for (Iterator<?> it = getChildren().iterator(); it.hasNext();)
        {
            EditPart part = (EditPart) it.next();
            if (part instanceof AttrImplListEditPart) {
                return (AttrImplListEditPart) part;
            }
        }
        return null;
    }
}
