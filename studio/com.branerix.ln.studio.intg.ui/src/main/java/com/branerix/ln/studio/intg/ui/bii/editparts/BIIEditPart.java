/*
 * Edit part for a business interface implementation shown as a collapsible list figure. It reuses
 * the component implementation behaviour of its superclass and adds direct editing plus
 * BII-specific properties. refreshVisuals applies the collapse state and picks a tooltip and name,
 * falling back to the linked business interface definition. The first time the figure appears, it
 * places it at a free spot, then writes the resulting size back to the display info. The editable
 * attribute and read-only reference lists extend the inherited lists instead of replacing them.
 */
package com.branerix.ln.studio.intg.ui.bii.editparts;

import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinitionRefDT;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationPackage;
import com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.PositionInfo;
import com.branerix.ln.studio.intg.ui.core.editpolicies.StudioDirectEditPolicy;
import com.branerix.ln.studio.intg.ui.core.figures.LayoutUtil;
import com.branerix.ln.studio.intg.ui.core.figures.ListFigure;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.gef.EditPolicy;

/**
 * EditPart representing a {@link BusinessInterfaceImplementation}
 * @see BusinessInterfaceImplementation
 */
public class BIIEditPart extends CompImplEditPart {

	public BIIEditPart(BusinessInterfaceImplementation model) {
		super(model);
	}

	@Override
	protected void createEditPolicies() {
		this.installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE, new StudioDirectEditPolicy());
		super.createEditPolicies();
	}

	@Override
	protected void refreshVisuals() {
		// The same display info object is later cast to PositionInfo, so it must implement both
		// CollapseInfo and PositionInfo.
		CollapseInfo info = (CollapseInfo)this.getDisplayInfo();
		// Figure (name) must be collapsed or expanded so the repositioning (if done later) knows how big it is
		ListFigure fig = (ListFigure)this.getFigure();
		fig.setCollapsed(info.isCollapsed());
		// The tooltip is cleared when the BII has no description. This removes a stale tooltip and
		// lets the later check fall back to the definition's description.
		if (this.getBIIModel().getDescription() != null && !this.getBIIModel().getDescription().isEmpty())
			fig.setToolTip(new Label(this.getBIIModel().getDescription()));
		else
			fig.setToolTip(null);
		//Determine the name to show
		String name = this.getBIIModel().getDisplayName();
		// The linked definition supplies fallbacks. For example, a BII whose name is empty and
		// whose definition is named Orders gets the label Orders.
		BusinessInterfaceDefinitionRefDT bidRef = this.getBIIModel().getBusinessInterfaceDefinition();
		BusinessInterfaceDefinition bid = null;
		if(bidRef != null)
			bid = bidRef.getIdref();
		// If not defined, show the name of the originating BID
		if((name == null || name.isEmpty()) && bid != null)
			name = bid.getName();
		// Update the tooltip to the description if the BII does not have one but the BID does
		if(bid != null && fig.getToolTip() == null  && bid.getDescription() != null && !bid.getDescription().isEmpty())
			fig.setToolTip(new Label(bid.getDescription()));
		// With no definition and no own name, the name passed here stays null or empty.
		fig.setName(name);
		// If the EditPart is not located on the diagram's modelspace yet,
		// calculate a free location for it
		PositionInfo pos = (PositionInfo)this.getDisplayInfo();
		// A stored position of exactly 0,0 is treated as "not yet placed". Parents are laid out
		// first so that figure sizes are known when calculateFreePosition searches for room.
		if (pos.getXPos() == 0 && pos.getYPos() == 0) {
			LayoutUtil.layoutParents(fig);
			Point newPosition = this.calculateFreePosition();
			pos.setXPos(newPosition.x);
			pos.setYPos(newPosition.y);
		}
		// A width and height of -1 in the constraint let the layout use the figure's preferred
		// size; only the position is fixed.
		fig.getParent().setConstraint(figure, new Rectangle(pos.getXPos(), pos.getYPos(), -1, -1));
		// The current figure bounds are recorded in the display info, so the stored size tracks
		// the collapse state applied above.
		pos.setWidth(fig.getBounds().width);
		pos.setHeight(fig.getBounds().height);
	}
	
	@Override
	public List<EAttribute> getEditableEAttributes() {
		List<EAttribute> result = new ArrayList<EAttribute>();
		// Inherited attributes come first, then the BII-specific ones, including the component
		// implementation's version ID.
		result.addAll(super.getEditableEAttributes());
		result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getBusinessInterfaceImplementation_Name());
		result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getBusinessInterfaceImplementation_Description());
		result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getBusinessInterfaceImplementation_Visibility());
		result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getBusinessInterfaceImplementation_IncludeHookExpression());
		result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getBusinessInterfaceImplementation_VersionOfBid());
		result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getBusinessInterfaceImplementation_RemoveLeadingSpaces());
		result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getComponentImplementation_VersionID());
		return result;
	}
	
	@Override
	public List<EReference> getReadOnlyEReferences() {
		List<EReference> result = new ArrayList<EReference>();
		result.addAll(super.getReadOnlyEReferences());
		// Application and base are added to the inherited read-only references, so they are shown
		// but cannot be edited here.
		result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getBusinessInterfaceImplementation_Application());
		result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getBusinessInterfaceImplementation_Base());
		return result;
	}

	private BusinessInterfaceImplementation getBIIModel(){
		return (BusinessInterfaceImplementation)this.getModel();
	}
}
