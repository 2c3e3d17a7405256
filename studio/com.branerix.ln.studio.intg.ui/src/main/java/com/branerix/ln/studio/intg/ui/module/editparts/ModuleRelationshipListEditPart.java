package com.branerix.ln.studio.intg.ui.module.editparts;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo;
import com.branerix.ln.studio.intg.ui.core.editparts.CollapsibleEditPart;
import com.branerix.ln.studio.intg.ui.core.editpolicies.GenericDropLayoutEditPolicy;
import com.branerix.ln.studio.intg.ui.core.figures.ICollapsibleFigure;
import com.branerix.ln.studio.intg.ui.core.figures.ListFigure;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.editpolicies.NonResizableEditPolicy;
import com.branerix.ln.studio.intg.core.model.module.ModulePackage;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage;

/**
 * Edit part for the module relationship list.
 */
public class ModuleRelationshipListEditPart extends CollapsibleEditPart {
	

	/**
	 * ModuleRelationshipListEditPart constructor.
	 * 
	 * @param model the used model
	 */
	public ModuleRelationshipListEditPart(EObject model) {
		super(model);
	}

	/**
	 * Does nothing. This list has no properties of its own, and getReadOnlyEAttributes returns an
	 * empty list.
	 */
	public void initPropertySet() {
		// property set is empty, no extra properties
	}

	/**
	 * Creates the ListFigure.
	 * 
	 * @return the ListFigure
	 */
	@Override
	protected ICollapsibleFigure createCollapsibleFigure() {
		// create the ListFigure with groupname
		return new ListFigure(IStudioUIPlugin.getString("ModuleEditor.relationshipGroup"), true); //$NON-NLS-1$			
	}
	
	/**
	 * Creates the edit policies.
	 */
	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.LAYOUT_ROLE, new NonResizableEditPolicy());
		installEditPolicy("GenericDropLayoutEditPolicy", new GenericDropLayoutEditPolicy());
	}
	
	
	/**
	 * Returns list of children models.
	 * 
	 * @return list of children models
	 */
	@Override
	protected List<EModelObject> getModelChildren() {
		// get the Module element
		EditPart part = getParent();
		// The parent's model is cast to Module, so this part must sit under a module edit part.
		Module module = (Module) part.getModel();
		// create list object
		List<EModelObject> moduleChildren = new ArrayList<EModelObject>();
		CollapseInfo info = (CollapseInfo) getDisplayInfo();
		// A collapsed list returns no children. Copying into a new list means the sort below
		// cannot reorder the module's own relationship list.
		if (!info.isCollapsed()) {
			moduleChildren.addAll(module.getModuleRelationship());
			if (UICoreUtil.isEditorDataSortedAlphabetic(this)) {				
				// The last argument is 2 when descriptions are shown instead of names, and 1
				// otherwise.
				UICoreUtil.sortModelObjectAlpabetic(moduleChildren, 0, 1, showDescriptionsInsteadOfNames() ? 2 : 1);
			}
		}
		return moduleChildren;
	}
	
    /**
     * Returns the ListFigure's content pane.
     * 
     * @return the ListFigure content pane
     */
	@Override
	public IFigure getContentPane() {
        ListFigure listFigure = (ListFigure) getFigure();
	    return listFigure.getListContentFigure();
	}
	
	/**
	 * Handles a notification from the EMF model.
	 * 
	 * @param notification contains information about the changed feature
	 */
	@Override
	public void handleCoreNotification(Notification notification) {		
		// Only notifications from a Module are examined, because the feature ID is resolved
		// against the Module class.
		if (notification.getNotifier() instanceof Module) {
			switch (notification.getFeatureID(Module.class)) {
				case ModulePackage.MODULE__MODULE_RELATIONSHIP:
					// Here deCollapseIfNeeded runs before refreshChildren, which is the reverse of
					// the order in ModuleEditPart.
					deCollapseIfNeeded(notification);
					// update the children
					refreshChildren();
					break;
				default:
					break;
			}	
		}
		super.handleCoreNotification(notification);
	}
	
    /**
     * Handles a display model notification.
     * 
     * @param notification contains information about the changed feature
     */
	@Override
	public void handleDisplayNotification(Notification notification) {
		super.handleDisplayNotification(notification);
		if (notification.getNotifier() instanceof HideInfo) {
			switch (notification.getFeatureID(HideInfo.class)) {
			case DisplaymodelPackage.HIDE_INFO__SHOW_DESCRIPTION:
				notifyUsedModules(notification);
				break;
			default:
				break;
			}
		}
	}
    
	
	/**
	 * Notifies the used modules edit part.
	 * 
	 * @param notification contains information about the changed feature
	 */
	public void notifyUsedModules(final Notification notification) {
		// Only relationship entries are forwarded the change. Other kinds of child are skipped.
		Iterator<?> iter = getChildren().iterator();
		while (iter.hasNext()) {
			EditPart part = (EditPart) iter.next();
			if (part instanceof ModuleRelationshipEditPart) {
				ModuleRelationshipEditPart usedModulePart = (ModuleRelationshipEditPart) part;
				usedModulePart.handleDisplayNotification(notification);
			}
		}
	}
	
	/**
	 * Refreshes the visuals.
	 */
	@Override
	protected void refreshVisuals() {		
		// update the appearance of the figure
		ListFigure listFigure = (ListFigure) getFigure();				
		// set the appearance based on display model
		CollapseInfo info = (CollapseInfo) getDisplayInfo();
		listFigure.setCollapsed(info.isCollapsed());
	}
	
    /**
     * The list is not Editable.
     * 
     * @return EAttribute list
     */
    @Override
    public List<EAttribute> getReadOnlyEAttributes() {
    	// Collections.emptyList is immutable, so callers cannot add attributes to the returned
    	// list.
    	return Collections.emptyList();
    }



}
