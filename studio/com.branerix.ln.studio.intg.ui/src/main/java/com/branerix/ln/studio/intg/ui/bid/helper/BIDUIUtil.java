package com.branerix.ln.studio.intg.ui.bid.helper;

import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.types.AnchorLocationDT;
import com.branerix.ln.studio.intg.core.model.types.AttributeTypeDT;
import com.branerix.ln.studio.intg.ui.bid.editparts.BIDEditPart;
import com.branerix.ln.studio.intg.ui.bid.editparts.ComponentEditPart;
import com.branerix.ln.studio.intg.ui.bid.model.ComponentAnchor;
import com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;
import com.branerix.ln.studio.intg.ui.core.editparts.DiagramEditPart;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.RootEditPart;

/**
 * Class which contains the static utility methods for the BID UI editor.
 */
public final class BIDUIUtil
{	
	/**
	 * This method populates the anchors into different before and after anchor lists
	 * @param compAnchors All Component anchors of a BID 
	 * @param attrGroup Attribute Group for which the anchors need to be found.
	 * @param attribute Attribute of type Aggregation relationship within the attrGroup for which the anchors need to be added
	 * @param beforeAnchors List of anchors which needs to be rendered before the group attribute.
	 * @param afterAnchors List of anchors which needs to be rendered after the group attribute.
	 * @param hideUnused Flag on whether to hide an anchor if its aggIref's component is hidden
	 */
	static public void getValidComponentAnchors(ArrayList<ComponentAnchor> compAnchors,Attribute attrGroup,Attribute attribute,
			ArrayList<ComponentAnchor> beforeAnchors,ArrayList<ComponentAnchor> afterAnchors, boolean hideUnused){
				
		Relationship rel = null;
		for(Iterator<ComponentAnchor> iterator = compAnchors.iterator();iterator.hasNext();){
			ComponentAnchor compAnchor = iterator.next();
			rel = compAnchor.getAggregationRelationship();
			// When hideUnused is set, anchors whose component is hidden are dropped before the
			// match test, so they reach neither list.
			if (hideUnused && rel.getComponent().isIsHidden()) {
				continue;
			} else if(rel.getReferredAnchorGroup() == attrGroup && rel.getReferredAnchorAttribute() == attribute){
				// Any location other than BEFORE_LITERAL, including new ones, goes to the after
				// list.
				if(rel.getAnchorLocation().equals(AnchorLocationDT.BEFORE_LITERAL)){
					beforeAnchors.add(compAnchor);
				}else{
					afterAnchors.add(compAnchor);
				}
			}
		}
	}
	
	/**
	 * Helper method to handle the refresh of Attribute's figure
	 */
	static public void refreshAttribute(Attribute attr, EditPart sourceEP,EditPartViewer viewer,Notification notification)
	{
		Attribute attrToRefresh = attr;
		// A simple or complex child is redrawn through its referred parent attribute's edit part.
		// Other child types use their own part. Top-level attributes refresh the whole list of the
		// source part instead.
		if(attrToRefresh.isChild()){
			if(attrToRefresh.getType().equals(AttributeTypeDT.SIMPLE_LITERAL) || 
					attrToRefresh.getType().equals(AttributeTypeDT.COMPLEX_LITERAL)){
				attrToRefresh = attrToRefresh.getReferredParentAttribute();	
			}			
			BaseEditPart attrToRefreshEditPart = (BaseEditPart)viewer.getEditPartRegistry().get(attrToRefresh);
			// If the registry holds no edit part for the attribute, the notification is dropped.
			if (attrToRefreshEditPart != null)
				attrToRefreshEditPart.handleCoreNotification(notification);			
		}else{
			refreshAttributeList(sourceEP,notification);
		}
	}

	/**
	 * Helper method to handle the refresh of Attribute list of a bid/component when 
	 * an attribute is added/deleted
	 */
	static public void refreshAttributeList(EditPart sourceEP,Notification notification){
		// Source parts of any other type are ignored.
		if (sourceEP instanceof BIDEditPart) {
			((BIDEditPart)sourceEP).handleCoreNotification(notification);
		}else if (sourceEP instanceof ComponentEditPart) {
			((ComponentEditPart)sourceEP).handleCoreNotification(notification);
		}
	}
	
	/**
	 * This API is to know if hide component anchor button was clicked on the diagram
	 * and to use this information during refresh of the anchors.
	 * @param diagramEP Root edit part
	 * @return boolean true if component anchor is hidden else false.
	 */
	
	public static boolean hideComponentAnchors(RootEditPart diagramEP) {
		
		// Any failure yields false, so anchors are then treated as shown. This covers a null root,
		// contents that are not a DiagramEditPart, or display info that is not a HideInfo.
		try {
			DiagramEditPart diagramEditPart = ((DiagramEditPart) diagramEP.getContents());
			HideInfo info = (HideInfo) diagramEditPart.getDisplayInfo();
			return info.isComponentAnchorsHidden();
		} catch (Exception e) {
			return false;
		}
				
	}
	
	/**
	 * This API is to know if hide unused attribute button was clicked on the diagram
	 * and to use this information during refresh of the anchors.
	 * @param diagramEP Root edit part
	 * @return boolean true if unused attributes are hidden else false.
	 */
	public static boolean hideUnusedObjects(RootEditPart diagramEP) {
		
		// Any failure yields false, so unused attributes are then treated as shown, as in
		// hideComponentAnchors.
		try {
			DiagramEditPart diagramEditPart = ((DiagramEditPart) diagramEP.getContents());
			HideInfo info = (HideInfo) diagramEditPart.getDisplayInfo();
			return info.isUnusedAttributes();
		} catch (Exception e) {
			return false;
		}
		
	}
	
	/**
	 * Only static methods are offered, so instances are never created.
	 */
	private BIDUIUtil(){}
}
