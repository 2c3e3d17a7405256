/*
 * Collapsible list edit part that shows attribute implementations taken from its parent's model.
 * The model is a DummyObject whose parent is a component implementation or a relationship
 * implementation, and getModelChildren picks the source by the type of the parent edit part; a
 * collapsed list has no children. Only under a CompImplEditPart does it get layout, selection and
 * drop policies and alphabetic sorting. Changes to the component's or relationship's attribute
 * list make it rebuild its children.
 */
package com.branerix.ln.studio.intg.ui.bii.editparts;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementation;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bii.editpolicies.BIIOrderedlayoutEditPolicy;
import com.branerix.ln.studio.intg.ui.bii.model.AssociatedComponentImplementation;
import com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.editparts.CollapsibleEditPart;
import com.branerix.ln.studio.intg.ui.core.editpolicies.GenericDropLayoutEditPolicy;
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
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationPackage;

/**
 * List part showing the attribute implementations
 * Can be used in two cases
 * <ul>
 * <li>In the case of the component implementation </li>
 * <li>There the attributes bid implementation are shown and the related attributes</li>
 * <li>In the case of the relationship implementation</li>
 * <li>There the attributes of the association are shown. No related attributes here.</li>
 * </ul>
 */
public class AttrImplListEditPart extends CollapsibleEditPart {

	public AttrImplListEditPart(DummyObject model) {
		super(model);
	}
	
	@Override
	protected ICollapsibleFigure createCollapsibleFigure() {
		// Under an associated component implementation the list is drawn without a title.
		if (getParent() instanceof AssocCompImplEditPart) {
			return new ListFigure(null, true);
		}
		return new ListFigure(IStudioUIPlugin.getString("BIDEditpart.Attributes"), true); //$NON-NLS-1$
	}

	@Override
	protected void createEditPolicies() {
		// Lists under any other parent get no policies at all, so they offer no reordering,
		// selection feedback or drops.
		if (!(getParent() instanceof CompImplEditPart)) {
            return;
        }
		
		installEditPolicy("LayoutEditPolicy", new BIIOrderedlayoutEditPolicy()); //$NON-NLS-1$
		installEditPolicy("Selection Feedback", new ListSelectionEditPolicy()); //$NON-NLS-1$
		installEditPolicy("GenericDropLayoutEditPolicy", new GenericDropLayoutEditPolicy()); //$NON-NLS-1$
	}

	
	@Override
	public IFigure getContentPane() {
		return ((ListFigure)getFigure()).getListContentFigure();
	}

	@Override
	protected List<EModelObject> getModelChildren() {
		List<EModelObject> result = new ArrayList<EModelObject>();
		
		CollapseInfo info = (CollapseInfo) getDisplayInfo();
		// While collapsed the list stays empty, so no child edit parts exist until it is expanded.
		if (!info.isCollapsed()) {
			if (getParent() instanceof CompImplEditPart) {
				ComponentImplementation compImpl = (ComponentImplementation)((DummyObject)getModel()).getParent();
				result.addAll( compImpl.getAttributeImplementation());
				//Check if we need to sort, then we only apply a single sort
				if (UICoreUtil.isEditorDataSortedAlphabetic(this)) {
					// Sorting applies only to the component case; relationship attributes keep
					// their model order.
					UICoreUtil.sortStringAlpabetic(result, 0);
				}
			} else if (getParent() instanceof AggregationImplEditPart) {
				RelationshipImplementation aggImpl = (RelationshipImplementation)((DummyObject)getModel()).getParent();
				result.addAll(aggImpl.getRelationshipImplementationAttribute());
			} else if (getParent() instanceof AssocCompImplEditPart) {
				// Here the dummy's parent is an AssociatedComponentImplementation, and the
				// relationship implementation is one level further up.
				RelationshipImplementation assImpl = (RelationshipImplementation)((AssociatedComponentImplementation)((DummyObject)getModel()).getParent()).getParent();
				result.addAll(assImpl.getRelationshipImplementationAttribute());
			}
		}
		
		return result;
	}
	
	@Override
	public List<EAttribute> getReadOnlyEAttributes() {
		// The list itself has no read-only attributes to show.
		return Collections.emptyList();
	}

	@Override
	public void handleCoreNotification(Notification notification) {	
		if (notification.getNotifier() instanceof ComponentImplementation) {
			switch(notification.getFeatureID(ComponentImplementation.class)) {
				case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__ATTRIBUTE_IMPLEMENTATION : {
					refreshChildren();
					// Only component attribute changes call deCollapseIfNeeded; relationship
					// attribute changes below only refresh the children.
					deCollapseIfNeeded(notification);
					break;
				}
				default :						
			}
		}
		if (notification.getNotifier() instanceof RelationshipImplementation) {
			switch(notification.getFeatureID(RelationshipImplementation.class)) {
				case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE : {
					refreshChildren();		
					break;
				}
				default :				
			}
		}		
		// Every notification also reaches the inherited handler, whatever branch ran above.
		super.handleCoreNotification(notification);
	}

}
