package com.branerix.ln.studio.intg.ui.module.editparts;

import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.core.model.module.ModulePackage;
import com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelFactory;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.PositionInfo;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;
import com.branerix.ln.studio.intg.ui.core.editparts.CollapsibleEditPart;
import com.branerix.ln.studio.intg.ui.core.editpolicies.GenericDropLayoutEditPolicy;
import com.branerix.ln.studio.intg.ui.core.figures.AnchoredListFigure;
import com.branerix.ln.studio.intg.ui.core.figures.ICollapsibleFigure;
import com.branerix.ln.studio.intg.ui.core.figures.ListFigure;
import com.branerix.ln.studio.intg.ui.core.util.PropertySet;
import com.branerix.ln.studio.intg.ui.core.util.RangeSelectDragEditPartsTracker;
import com.branerix.ln.studio.intg.ui.module.editpolicies.ModuleAddEditPolicy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.gef.DragTracker;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.tools.DragEditPartsTracker;
import org.eclipse.swt.graphics.Cursor;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage;

/**
 * Edit part for Module.
 */
public class ModuleEditPart extends CollapsibleEditPart {
    /**
     * Holds which Module features the properties view shows as editable (TRUE) or read-only
     * (FALSE). The four getters at the end of the class read from it.
     */
    private final PropertySet propertySet = new PropertySet();
    
	/**
	 * Dummy object to model the unFoldable ProcedureList.
	 */
	private DummyObject procsList = DisplaymodelFactory.eINSTANCE.createDummyObject();

	/**
	 * Dummy object to model the unFoldable ModuleRelationshipList.
	 */
	private DummyObject modrelsList = DisplaymodelFactory.eINSTANCE.createDummyObject();
	
	
	/**
	 * Cursor.
	 */
	private Cursor cursor;
	
	/**
	 * Creates a Module figure using a list figure.
	 * 
	 * @param model the EModelObject that will be represented by the edit part
	 */
	public ModuleEditPart(final EObject model) {
		super(model);

		// Both dummies are created once per edit part and report the module as their parent. Their
		// names decide which list edit part the factory creates for each.
		procsList.setName(DummyObjectType.PROCEDURELIST);
		procsList.setParent(model);
		
		modrelsList.setName(DummyObjectType.OTHERMODULESLIST);
		modrelsList.setParent(model);
		
		// define properties that should or should not be shown in properties view
		propertySet.putProperty(ModulePackage.eINSTANCE.getModule_Description(), Boolean.TRUE);
		propertySet.putProperty(ModulePackage.eINSTANCE.getModule_Documentation(), Boolean.TRUE);
		propertySet.putProperty(ModulePackage.eINSTANCE.getModule_Name(), Boolean.TRUE);
		propertySet.putProperty(ModulePackage.eINSTANCE.getModule_Type(), Boolean.TRUE);
		propertySet.putProperty(ModulePackage.eINSTANCE.getModule_VersionID(), Boolean.TRUE);
		
		propertySet.putProperty(ModulePackage.eINSTANCE.getModule_Application(), Boolean.FALSE);
		propertySet.putProperty(ModulePackage.eINSTANCE.getModule_Base(), Boolean.FALSE);
	}

	/** 
	 * Returns a ModuleFigure instance.
	 * 
	 * @return the created ListFigure, with a name and a background
	 */
	 @Override
	 protected ICollapsibleFigure createCollapsibleFigure() {
		 // The header starts with the plain module name. refreshVisuals later replaces it with the
		 // display text.
		 String name = getModuleModel().getName();
		 ListFigure listFigure = new AnchoredListFigure(name, false);
		 listFigure.setBorder(new LineBorder());
		 listFigure.setEditableColors("Module");
		 return listFigure;
	 }

	/**
	 * Installs edit policies.
	 */
	@Override
	protected void createEditPolicies() {
		installEditPolicy("LayoutEditPolicy", new ModuleAddEditPolicy());
		installEditPolicy("GenericDropLayoutEditPolicy", new GenericDropLayoutEditPolicy());
	}
	
	/**
	 * Returns the children of the model. The list returned from getModelChildren will be used to construct the child edit parts.
	 * 
	 * @return list of model children
	 */
	@Override
	protected List<DummyObject> getModelChildren() {
		List<DummyObject> modelChildren = new ArrayList<DummyObject>();
		// A collapsed module returns no children, so refreshChildren removes both list parts. The
		// same two dummy instances are returned every time, so existing child parts stay matched
		// to their models.
		CollapseInfo collapseInfo = (CollapseInfo) getDisplayInfo();			
		if (!collapseInfo.isCollapsed()) {
			modelChildren.add(procsList);
			modelChildren.add(modrelsList);
		}
						
		return modelChildren;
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
	 * Returns a range select drag tracker using a hand cursor.
	 */
	public DragTracker getDragTracker(Request req) {
		// Each drag gets a new tracker. The cursor is created on first use and kept until
		// deactivate disposes it.
		DragEditPartsTracker tracker = new RangeSelectDragEditPartsTracker(this);
		if (cursor == null) {
			cursor = new Cursor(null, 21);
		}
		
		tracker.setDefaultCursor(cursor);
		return tracker;
	}

	/**
	 * Disposes the cursor and deactivates the edit part.
	 */
	@Override
	public void deactivate() {
		if (cursor != null) {
			//Need to Dispose of this resource
			cursor.dispose();
			// Clearing the field makes a later drag create a new cursor instead of reusing the
			// disposed one.
			cursor = null;
		}
		super.deactivate();
	}
	
	/**
	 * Refreshes the visuals of the EditPart.
	 */
	@Override
	protected void refreshVisuals() {
		// update the header figure
		ListFigure listFigure = (ListFigure) getFigure();
		// update the header text
		listFigure.setName(getDisplayText());
		// update tool tip
		listFigure.setToolTip(new Label(getTooltipText()));
		// set new constraint based on model position info
		PositionInfo posInfo = getPositionInfo();
		// A width and height of -1 let the figure take its preferred size at the stored position.
		Rectangle constraint = new Rectangle(posInfo.getXPos(), posInfo.getYPos(), -1, -1);
		listFigure.getParent().setConstraint(listFigure, constraint);
		
		CollapseInfo collapseInfo = (CollapseInfo) getDisplayInfo();
		listFigure.setCollapsed(collapseInfo.isCollapsed());
	}
	
	/**
	 * Returns the description of the object when description instead Type is set.
	 * 
	 * @return description, if description is not set then the name of object
	 */
	@Override
	protected String getDescription() {	
		String desc = getModuleModel().getDescription();		
		// Null and empty descriptions both fall back to the name.
		if ((desc == null) || (desc.equals(""))) {
			desc = getName();
		}					
		return desc;
	}
	
	/**
	 * Returns model representation.
	 * 
	 * @return the Module with the correct type
	 */
	private Module getModuleModel() {
		return (Module) getModel();
	}
	
	/**
	 * Returns the Position Info.
	 * 
	 * @return the PositionInfo
	 */
	private PositionInfo getPositionInfo() {
		return (PositionInfo) getDisplayInfo();
	}

	/**
	 * Handles an EMF core notification.
	 * 
	 * @param notification contains the information to handle the notification
	 */
	@Override
	public void handleCoreNotification(Notification notification) {		
		// Features 6 and 8 refresh the children before the change is forwarded. The list part
		// lookup therefore sees the current children, and it returns null when no such part
		// exists, for example while the module is collapsed.
		switch (notification.getFeatureID(Module.class)) {
			case ModulePackage.MODULE__NAME:
				refreshVisuals();
				break;
			case ModulePackage.MODULE__MODULE_RELATIONSHIP:	
				refreshChildren();
				deCollapseIfNeeded(notification);
				ModuleRelationshipListEditPart listPart = getModuleRelationshipListEditPart();
				if (listPart != null) {
					listPart.handleCoreNotification(notification);
				}
				break;
		
			case ModulePackage.MODULE__PROCEDURE:
				refreshChildren();
				deCollapseIfNeeded(notification);
				ProcedureListEditPart procListPart = getProcedureListEditPart();
				if (procListPart != null) {
					procListPart.handleCoreNotification(notification);
				}				
				break;
				
			default:
				break;
		}	
		super.handleCoreNotification(notification);
	}	
	
    /**
     * Handles a display notification.
     * 
     * @param notification contains the information to handle the notification
     */
	@Override
	public void handleDisplayNotification(Notification notification) {
		// The base handling runs first here, whereas the diagram part calls it last.
		super.handleDisplayNotification(notification);
		if (notification.getNotifier() instanceof HideInfo) {
			switch (notification.getFeatureID(HideInfo.class)) {
			case DisplaymodelPackage.HIDE_INFO__SHOW_DESCRIPTION:
				notifyProcList(notification);
				break;
			default:
				break;
			}
		}
	}
    
	/**
	 * Notifies the procedure list edit part about display property changes.
	 * 
	 * @param notification contains the information to handle the notification
	 */
	private void notifyProcList(final Notification notification) {
		Iterator<?> iter = getChildren().iterator();
		while (iter.hasNext()) {
			EditPart part = (EditPart) iter.next();
			// Feature 4 reaches both kinds of list part. Any other child is ignored.
			if (part instanceof ProcedureListEditPart || part instanceof ModuleRelationshipListEditPart) {
				BaseEditPart bepart = (BaseEditPart) part;
				bepart.handleDisplayNotification(notification);
			}
		}
	}
		
	/**
	 * Returns the ProcedureListEditPart.
	 * 
	 * @return the elements list edit part
	 */
	private ProcedureListEditPart getProcedureListEditPart() {
		// Returns the first matching child, or null when none is present, as when the module is
		// collapsed.
		Iterator<?> iter = getChildren().iterator();
		while (iter.hasNext()) {
			EditPart part = (EditPart) iter.next();
			if (part instanceof ProcedureListEditPart) {
				ProcedureListEditPart listPart = (ProcedureListEditPart) part;
				return listPart;
			}
		}
		return null;
	}

	/**
	 * Returns the first relationship list child, or null when none is present.
	 */
	private ModuleRelationshipListEditPart getModuleRelationshipListEditPart() {
		Iterator<?> iter = getChildren().iterator();
		while (iter.hasNext()) {
			EditPart part = (EditPart) iter.next();
			if (part instanceof ModuleRelationshipListEditPart) {
				ModuleRelationshipListEditPart listPart = (ModuleRelationshipListEditPart) part;
				return listPart;
			}
		}
		return null;
	}
	
    /**
     * These four lists come from the property set filled in the constructor.
     */
    @Override
    public List<EAttribute> getEditableEAttributes() {
        return propertySet.getEditableAttributes();
    }
    @Override
    public List<EAttribute> getReadOnlyEAttributes() {
        return propertySet.getReadOnlyAttributes();
    }
    @Override
    public List<EReference> getEditableEReferences() {
        return propertySet.getEditableReferences();
    }
    @Override
    public List<EReference> getReadOnlyEReferences() {
        return propertySet.getReadOnlyReferences();
    }
    
}
